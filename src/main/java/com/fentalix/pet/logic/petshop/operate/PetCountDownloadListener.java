/*
 * Handles the end of the shop's pet-count download for a PetShopOperate. On success it parses the
 * count into the owner's totalCount and broadcasts that the count is loaded; otherwise it reports
 * the error code through the owner.
 */
package com.fentalix.pet.logic.petshop.operate;

import android.content.Intent;

import com.fentalix.pet.jarTools.VoiceHelper;
import com.fentalix.pet.logic.util.DownloadListenerAdapter;
import com.fentalix.tool.download.DownloadRequest;

import java.io.InputStream;

/** 商店宠物总数下载结束：成功时记下总数，失败时广播错误 */
class PetCountDownloadListener extends DownloadListenerAdapter {
    private PetShopOperate owner;

    PetCountDownloadListener(PetShopOperate petShopOperate) {
        super();
        this.owner = petShopOperate;
    }

    @Override
    public void onDownloadOver(int error, DownloadRequest downloadRequest, InputStream inputStream) {
        // Callbacks for any other request key are ignored.
        if (downloadRequest.keyValues.equals("load_petshop_count")) {
            if (error == 0) {
                // The count is stored before the broadcast so that receivers read the new value.
                this.owner.totalCount = VoiceHelper.parseCount(inputStream);
                this.owner.context.sendBroadcast(new Intent("com.fentalix.tools.PETSHOP_COUNT_LOADED"));
                return;
            }
            this.owner.sendError("com.fentalix.tools.PETSHOP_COUNT_ERR_LOADED", error);
        }
    }
}
