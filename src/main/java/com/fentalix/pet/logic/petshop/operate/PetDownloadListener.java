/*
 * Handles the end of one shop item's archive download. On success it marks the item owned, hands
 * the request's downloaded file to the owner for loading under the item's key, and broadcasts
 * completion; on failure it reports the error code.
 */
package com.fentalix.pet.logic.petshop.operate;

import android.content.Intent;

import com.fentalix.pet.logic.petshop.item.PetShopItem;
import com.fentalix.pet.logic.util.DownloadListenerAdapter;
import com.fentalix.tool.download.DownloadRequest;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** 买到的宠物资源包下载结束：成功时安装，失败时广播错误 */
class PetDownloadListener extends DownloadListenerAdapter {
    private PetShopOperate owner;
    private final PetShopItem item;

    PetDownloadListener(PetShopOperate petShopOperate, PetShopItem item) {
        super();
        this.owner = petShopOperate;
        this.item = item;
    }

    @Override
    public void onDownloadOver(int error, DownloadRequest downloadRequest, InputStream inputStream) {
        // Only the request whose key equals this item's key is handled.
        if (downloadRequest.keyValues.equals(this.item.getKey())) {
            if (error == 0) {
                this.item.setOwned(true);
                try {
                    this.owner.loadResource(this.item.getKey(), new FileInputStream(downloadRequest.fileNames));
                } catch (FileNotFoundException e) {
                    // A missing file is only logged: the item stays owned and the success
                    // broadcast still goes out.
                    e.printStackTrace();
                }
                this.owner.context.sendBroadcast(new Intent("com.fentalix.tools.PETSHOP_PET_DOWNLOAD_LOADED"));
                return;
            }
            this.owner.sendError("com.fentalix.tools.PETSHOP_PET_DOWNLOAD_ERR_LOADED", error);
        }
    }
}
