/*
 * Handles the end of the shop's pet-list download. On success it parses the stream into items,
 * adds them to the owner and broadcasts that the information is loaded; otherwise it passes the
 * error code to the owner.
 */
package com.fentalix.pet.logic.petshop.operate;

import android.content.Intent;

import com.fentalix.pet.jarTools.VoiceHelper;
import com.fentalix.pet.logic.util.DownloadListenerAdapter;
import com.fentalix.tool.download.DownloadRequest;

import java.io.InputStream;

/** 商店宠物列表下载结束：成功时加入列表，失败时广播错误 */
class PetListDownloadListener extends DownloadListenerAdapter {
    private PetShopOperate owner;

    PetListDownloadListener(PetShopOperate petShopOperate) {
        super();
        this.owner = petShopOperate;
    }

    @Override
    public void onDownloadOver(int error, DownloadRequest downloadRequest, InputStream inputStream) {
        // Callbacks for other request keys are ignored.
        if (downloadRequest.keyValues.equals("load_petshop_msg")) {
            if (error == 0) {
                // Items are added before the broadcast so that receivers find them in the owner.
                this.owner.addItems(VoiceHelper.parsePetList(inputStream));
                this.owner.context.sendBroadcast(new Intent("com.fentalix.tools.PETSHOP_INFORMATION_LOADED"));
                return;
            }
            this.owner.sendError("com.fentalix.tools.PETSHOP_INFORMATION_ERR_LOADED", error);
        }
    }
}
