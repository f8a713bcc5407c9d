/*
 * Declares adding a named action to an AbsoluteLayout with a Handler, and checking whether a group
 * has an action.
 */
package com.fentalix.pet.api;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsoluteLayout;

/**
 * 桌面宠物布局控制接口。
 */
public interface PetLayoutController {
    void addActionToLayout(Context context, AbsoluteLayout layout, String animName, Handler handler);
    boolean hasAction(Context context, String groupName);
}
