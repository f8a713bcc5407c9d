/*
 * Groups broadcast action strings for pet shop loading results, music state and playback changes,
 * pet animation, dialogs, notifications, download errors and pet location, speech and creation
 * events. Each is a private static String set at class loading.
 */
package com.fentalix.pet.state;

public final class BroadcastActions {
    /**
     * Pet shop results come in LOADED and ERR_LOADED pairs, here for the count and below for
     * information, pet download and bitmap.
     */
    private static String PETSHOP_COUNT_LOADED = "com.fentalix.tools.PETSHOP_COUNT_LOADED";
    private static String PETSHOP_COUNT_ERR_LOADED = "com.fentalix.tools.PETSHOP_COUNT_ERR_LOADED";

    private static String MUSIC_IS_ACTIVITY = "com.fentalix.tools.MUSIC_IS_ACTIVITY";
    private static String MUSIC_NOT_ACTIVITY = "com.fentalix.tools.MUSIC_NOT_ACTIVITY";
    /**
     * These four values carry no package prefix, unlike the others.
     */
    private static String CHATMSGBEAN_SEND = "chatmsgbean_send";
    private static String STATUS_CHANGE = "status_change";
    private static String PLAYBAR_ACTION = "playbar_action";
    private static String PET_TIME_MODIFY = "pet_time_modify";
    /**
     * Begin and end actions for a pet animation.
     */
    private static String ANIM_BEGIN = "com.fentalix.pet.dowhat.animbegin";
    private static String ANIM_END = "com.fentalix.pet.dowhat.animend";
    private static String DIALOG_ACTION = "com.fentalix.pet.dialog.dowhat";
    private static String NOTIFICATION_SWITCH = "com.fentalix.pet.notification.switch";
    
    private static String INTERACTION_NOTIFY = "com.fentalix.pet.interaction.notify";
    private static String LOCATION_ONTOUCH = "com.fentalix.pet.location.ontouch";
    private static String ACTIVITY_EXITFROMHOME = "com.fentalix.pet.activity.exitfromhome";
    
    /**
     * Music change actions for song name, play status, play mode and playback start.
     */
    private static String MUSIC_CHANGE_MUSIC_NAME = "com.fentalix.tools.music.CHANGE_MUSIC_NAME";
    private static String MUSIC_CHANGE_PLAY_STATUS = "com.fentalix.tools.music.CHANGE_PLAY_STATUS";
    private static String MUSIC_CHANGE_PLAY_MODE = "com.fentalix.tools.music.CHANGE_PLAY_MODE";
    private static String MUSIC_CHANGE_PLAY_BEGIN = "com.fentalix.tools.music.CHANGE_PLAY_BEGIN";
    
    private static String PETSHOP_INFORMATION_LOADED = "com.fentalix.tools.PETSHOP_INFORMATION_LOADED";
    private static String PETSHOP_INFORMATION_ERR_LOADED = "com.fentalix.tools.PETSHOP_INFORMATION_ERR_LOADED";
    
    private static String PETSHOP_PET_DOWNLOAD_LOADED = "com.fentalix.tools.PETSHOP_PET_DOWNLOAD_LOADED";
    private static String PETSHOP_PET_DOWNLOAD_ERR_LOADED = "com.fentalix.tools.PETSHOP_PET_DOWNLOAD_ERR_LOADED";
    
    private static String PETSHOP_BITMAP_LOADED = "com.fentalix.tools.PETSHOP_BITMAP_LOADED";
    private static String PETSHOP_BITMAP_ERR_LOADED = "com.fentalix.tools.PETSHOP_BITMAP_ERR_LOADED";
    
    /**
     * Two download failure cases: no network and a service timeout.
     */
    private static String DOWNLOAD_NO_NET = "com.fentalix.tools.DOWNLOAD_NO_NET";
    private static String DOWNLOAD_SERVICE_TIME_OUT = "com.fentalix.tools.DOWNLOAD_SERVICE_TIME_OUT";
    
    /**
     * Pet events for location change, speech trigger and finished creation.
     */
    private static String PET_LOCATION_CHANGE = "com.fentalix.tools.PET_LOCATION_CHANGE";
    private static String PET_SPEECH_TRIGGER = "com.fentalix.tools.PET_SPEECH_TIGGER";
    private static String PET_CREATE_FINISH = "com.fentalix.tools.PET_CREATE_FINISH";
    
}
