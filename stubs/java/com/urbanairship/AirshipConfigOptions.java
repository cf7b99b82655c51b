// Stands in for Urban Airship's AirshipConfigOptions (the settings given to takeOff).
package com.urbanairship;

/**
 * The push settings the application takes off with.
 */
public class AirshipConfigOptions {

    public String gcmSender;
    public String productionAppKey;
    public String productionAppSecret;
    public boolean inProduction;
    public boolean iapEnabled;
}
