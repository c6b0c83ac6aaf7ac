/*
 * Shared string constants for the Census service URL and namespaces, analytics-style event names
 * and content-type names.
 */
package com.lorlavel.android.core;

public class Constants {
    //Services
    /**
     * The system property census.base.url points the app at another Census host.
     */
    public static final String CENSUS_BASE_URL = System.getProperty("census.base.url", "https://census.daybreakgames.com/");
    /**
     * Appends a fixed service-id path segment with a trailing slash, so Retrofit's relative
     * endpoint paths resolve beneath it. An overriding base URL must end in "/", or the segment
     * joins the host text.
     */
    public static final String CENSUS_URL = CENSUS_BASE_URL + "s:lampshade/";
    /**
     * Namespace values for the {namespace} path segment in CensusApi: one for PC and two regional
     * PS4 ones.
     */
    public static final String CENSUS_PS4_US_NAMESPACE = "ps2ps4us:v2";
    public static final String CENSUS_PC_NAMESPACE = "ps2:v2";
    public static final String CENSUS_PS4_EU_NAMESPACE = "ps2ps4eu:v2";
    //Event
    public static final String EVENT_VIEW_SCREEN = "view_screen";
    /**
     * Event name strings share the snake_case form of EVENT_VIEW_SCREEN.
     */
    public static final String EVENT_REFRESH = "refresh";
    public static final String EVENT_DELETE_ITEM = "delete_item";
    public static final String EVENT_CHARACTER_WIDGET_ADDED = "character_widget_added";
    public static final String EVENT_CHARACTER_WIDGET_REMOVED = "character_widget_removed";
    public static final String EVENT_CHARACTER_WIDGET_UPDATE = "character_widget_update";
    public static final String EVENT_CHARACTER_WIDGET_REFRESH = "character_widget_refresh";
    public static final String EVENT_CHARACTER_WIDGET_APP_LAUNCH = "character_widget_app_launch";
    public static final String EVENT_ADD_CHARACTER = "add_character";
    public static final String EVENT_NOTIFICATION_CLICK = "notification_click";
    public static final String EVENT_NOTIFICATION_DISMISSED = "notification_dismissed";
    //Content type
    public static final String CONTENT_TYPE_CHARACTER = "character";
    public static final String CONTENT_TYPE_WORLDS = "worlds";
    public static final String CONTENT_TYPE_MY_CHARACTERS = "my_characters";
    /**
     * Has the same value as EVENT_ADD_CHARACTER, so code comparing plain strings cannot tell the
     * content type from the event.
     */
    public static final String CONTENT_TYPE_ADD_CHARACTER = "add_character";
    public static final String CONTENT_TYPE_VERSION_2 = "version2";
}
