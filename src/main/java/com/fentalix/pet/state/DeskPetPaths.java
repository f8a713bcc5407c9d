/*
 * Holds file locations: a DeskPet folder on external storage with two image files inside, fixed
 * when the class loads, plus assignable static paths.
 */
package com.fentalix.pet.state;

import android.os.Environment;

import java.io.File;

public final class DeskPetPaths {
    public static String defaultPath;
    /** 当前宠物资源包中封面图片的路径，没有封面时为null */
    public static String coverPath;
    private static String bodyImagePath = "body/1.png";
    
    public static final String rootDir = Environment.getExternalStorageDirectory() 
            + File.separator + "DeskPet";
    
    public static final String customImagePath = rootDir +File.separator + "custom.jpg" ;
    
    public static final String customPhotoPath = rootDir +File.separator + "custom_photo.jpg" ;
    
}
