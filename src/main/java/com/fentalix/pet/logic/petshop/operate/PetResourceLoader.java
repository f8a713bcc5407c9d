/*
 * Reads a pet's resources by name: category animations, streams by path, and a check for whether a
 * category is present.
 */
package com.fentalix.pet.logic.petshop.operate;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

public interface PetResourceLoader {
    /**
     * Category keys; the zip loader files an entry under a key when the entry path contains that
     * key followed by a path separator.
     */
    String ANGRY = "angry";
    String BODY = "body";
    String BODY_CHILD = "body_child";
    String BODY_YOUNG = "body_young";
    String DEAD = "dead";
    String EAT = "eat";
    String FUN = "fun";
    String HATCH_SUCCESS = "hatch_success";
    String RUN = "run";
    String SLEEP = "sleep";
    String WASH = "wash";

    Drawable getDrawable(String name, String category);

    InputStream openStream(String name, String path);

    boolean hasEntry(String name, String category);
}
