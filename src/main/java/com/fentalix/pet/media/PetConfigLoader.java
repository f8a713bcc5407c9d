/*
 * Declares one method that returns a raw HashMap for a file name.
 */
package com.fentalix.pet.media;

import java.util.HashMap;

/**
 * 桌面宠物配置加载接口。
 */
public interface PetConfigLoader {
    HashMap loadConfigMap(String fileName);
}
