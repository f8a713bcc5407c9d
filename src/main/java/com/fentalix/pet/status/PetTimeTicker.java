/*
 * Background thread that advances PetStatusManager.tickCount every 10 seconds and stores it in the
 * "status_tick" preferences, so the count resumes after a restart. It sends a time broadcast every
 * broadcastPeriod ticks and passes each count to PetStatusBean.
 */
package com.fentalix.pet.status;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.pet.entity.PetStatusBean;
import com.fentalix.tool.constants.ChatPetKeys;

/**
 * 桌面宠物状态时钟。
 */
final class PetTimeTicker extends Thread {
    private String tickKey = "tick";
    private long broadcastPeriod = 180;
    private PetStatusManager owner;
    private SharedPreferences prefs;

    public PetTimeTicker(PetStatusManager owner) {
        super();
        this.owner = owner;
        prefs = owner.context.getSharedPreferences("status_tick", Context.MODE_PRIVATE);
        setName("TimeTick");
    }

    @Override
    public final void run() {
        // Restores the saved count before the first tick, so broadcasts stay aligned with the
        // total ticks across runs.
        owner.tickCount = prefs.getLong(tickKey, 0);

        while (true) {
            try {
                Thread.sleep(10000); // ms
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            owner.tickCount++;
            // commit writes synchronously on this thread at every tick.
            prefs.edit().putLong(tickKey, owner.tickCount).commit();

            // 每30分钟广播。
            if (owner.tickCount % broadcastPeriod == 0) {
                // 180 ticks of 10 s each make 1800 s; the broadcast fires whenever the running
                // total reaches a multiple of 180.
                owner.context.sendBroadcast(new Intent(ChatPetKeys.petTimeModifyKey));
            }

            PetStatusBean.setTick(owner.tickCount);
        }
    }
}
