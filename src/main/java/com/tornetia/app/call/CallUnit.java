/*
 * Shared singleton that runs a chain of Valid steps before a final callback. Callers push steps
 * with addAction, register an ActivityCallResult, then call doCall, which checks steps oldest
 * first; the first failing step runs its startAction and the chain pauses, while passing the last
 * step invokes callResult with hashMapParams and then init resets all state.
 */
package com.tornetia.app.call;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

public class CallUnit {
    private static final String TAG = "CallUnit";

    public static CallUnit getInstance(){
        if(callUnit==null){
            callUnit = new CallUnit();
        }
        return callUnit;
    }

    public Boolean isCall=false;
    private static CallUnit callUnit;

    private Deque<Valid> validQueue = new ArrayDeque<>();

    private ActivityCallResult activityCallResult=null;

    private HashMap<String,String> hashMapParams = new HashMap<>();

    private HashMap<String,String> lastActivityResultHaspMapResult = new HashMap<>();

    public void setLastActivityResultHaspMapResult(HashMap haspMapResult) {
        lastActivityResultHaspMapResult=haspMapResult;
    }

    public HashMap<String,String> getLastActivityResultHaspMapResult(){
        return lastActivityResultHaspMapResult;
    }

    public void setHashMapParams(HashMap hashMapParams) {
        this.hashMapParams = hashMapParams;
    }

    public void addAction(Valid obj){
        validQueue.push(obj);
    }

    public void setCallResult(ActivityCallResult activityCallResult){
        this.activityCallResult = activityCallResult;
    }

    /**
     * The callback gets hashMapParams itself, which init clears right after, so a callback that
     * keeps the map must copy it.
     */
    public void callResult(){
        if(activityCallResult!=null){
            activityCallResult.callResult(hashMapParams);
        }
        init();
    }

    public void init(){
        isCall = false;
        activityCallResult=null;
        hashMapParams.clear();
        lastActivityResultHaspMapResult.clear();
        validQueue.clear();
    }

    /**
     * Each poll removes the step, so a step whose startAction ran is gone and a later doCall
     * resumes with the next one; an empty queue does nothing and never reaches callResult.
     */
    public void doCall() {
        // Validations are pushed to the front, so the oldest one is checked first
        int size = validQueue.size();
        Valid valid = validQueue.pollLast();

        if (valid != null) {
            if (!valid.check()) {
                valid.startAction();
            } else {
                if(size==1&&valid.check()){
                    callResult();
                }else{
                    doCall();
                }
            }
        }
    }
}
