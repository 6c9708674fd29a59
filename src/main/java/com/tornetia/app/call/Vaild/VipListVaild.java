/*
 * Validation step that passes only when the latest activity result map, read from the CallUnit
 * singleton, holds the text true under the key for the tier given by bigType; on failure
 * startAction opens VipListActivity with bigType and typeJump.
 */
package com.tornetia.app.call.Vaild;

import android.content.Context;

import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.call.CallUnit;
import com.tornetia.app.call.Valid;
import com.tornetia.app.ui.activity.VipListActivity;

import java.util.HashMap;

/**
 * vip列表跳转前的验证
 */
public class VipListVaild implements Valid, ApiConstract.view {
    private int bigType = 0;
    private int typeJump = 0;
    private Context context;

    public VipListVaild(Context context, int bigType,int typeJump) {
        this.context = context;
        this.bigType = bigType;
        this.typeJump = typeJump;
    }

    @Override
    public boolean check() {
        HashMap<String, String> hashMapResult = CallUnit.getInstance().getLastActivityResultHaspMapResult();
        // Boolean.valueOf returns true only for a case-insensitive true, so a missing key or any
        // other text counts as not passed.
        boolean vip4Pass = Boolean.valueOf(hashMapResult.get("vip4"));
        boolean vip5Pass = Boolean.valueOf(hashMapResult.get("vip5"));
        boolean vip6Pass = Boolean.valueOf(hashMapResult.get("vip6"));

        boolean vip1Pass = Boolean.valueOf(hashMapResult.get("vip1"));
        boolean vip2Pass = Boolean.valueOf(hashMapResult.get("vip2"));

        // Only bigType 1, 2, 4, 5 or 6 can pass; for example bigType 5 with vip5 set to true
        // returns true, while 0, 3 or a negative value always returns false.
        if(bigType>0){
            if (bigType == 4 && vip4Pass) {
                return true;
            } else if (bigType == 5 && vip5Pass) {
                return true;
            } else if (bigType == 6 && vip6Pass) {
                return true;
            } else if (bigType == 1 && vip1Pass) {
                return true;
            } else if (bigType == 2 && vip2Pass) {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }

    }

    @Override
    public void startAction() {
        VipListActivity.startAction(context,true,bigType,typeJump);
    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void showInfo(String string) {

    }
}
