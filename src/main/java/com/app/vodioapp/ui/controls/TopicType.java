/*
 * Enum that pairs each topic image type with an integer code, which is read back through getValue.
 */
package com.app.vodioapp.ui.controls;

/**
 * Image types of the topics that have a bundled icon on the topic screen; the values are those
 * of AddChannelTopicType.
 */
enum TopicType {
    /**
     * The codes are not contiguous and differ from the ordinals: 7 and 9 have no constant, and
     * TopicTypeApps is ordinal 0 but code 6.
     */
    TopicTypeApps(6),
    TopicTypeViralVideo(8),
    TopicTypeSports(10),
    TopicTypeTech(11),
    TopicTypeComedy(12),
    TopicTypeEnterainment(13),
    TopicTypeMovies(14),
    TopicTypeMusic(15),
    TopicTypeNews(16),
    TopicTypeScience(17),
    TopicTypeStyle(18),
    TopicTypeFood(19);

    private final int value;

    TopicType(int value) {
        this.value = value;
    }

    final int getValue() {
        return value;
    }
}
