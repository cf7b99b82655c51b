/*
 * Lists the bundle image types that have a bundled icon. The int given to each constant is the
 * server's image_type number, read back through getValue.
 */
package com.app.vodioapp.ui.controls;

/**
 * Server image types of bundles that have a bundled icon (a bundle's image_type; 0 means none).
 */
enum AddChannelTopicType {
    /**
     * Values run from 1 with no gaps and differ from ordinal(): the first constant has ordinal 0
     * but value 1. Server numbers must therefore be matched against getValue, never against
     * ordinal.
     */
    AddChannelTopicTypeYourVodio(1),
    AddChannelTopicTypeSocialFeeds(2),
    AddChannelTopicTypeMyActivity(3),
    AddChannelTopicTypeMainChannels(4),
    AddChannelTopicTypeWhatsNew(5),
    AddChannelTopicTypeApps(6),
    AddChannelTopicTypeCelebrities(7),
    AddChannelTopicTypeViralVideo(8),
    AddChannelTopicTypeCoolAndInspiring(9),
    AddChannelTopicTypeSports(10),
    AddChannelTopicTypeTech(11),
    AddChannelTopicTypeComedy(12),
    AddChannelTopicTypeEnterainment(13),
    AddChannelTopicTypeMovies(14),
    AddChannelTopicTypeMusic(15),
    AddChannelTopicTypeNews(16),
    AddChannelTopicTypeScience(17),
    AddChannelTopicTypeStyle(18),
    AddChannelTopicTypeFood(19),
    AddChannelTopicTypeGames(20),
    AddChannelTopicTypeAutomotive(21),
    AddChannelTopicTypeTravel(22),
    AddChannelTopicTypeAnimation(23),
    AddChannelTopicTypeKids(24),
    AddChannelTopicTypeHealth(25),
    AddChannelTopicTypeEducation(26),
    AddChannelTopicTypeArts(27),
    AddChannelTopicTypePolitics(28),
    AddChannelTopicTypeBusiness(29);

    private final int value;

    AddChannelTopicType(int value) {
        this.value = value;
    }

    final int getValue() {
        return value;
    }
}
