/*
 * Lets the user redeem an activation code. The button sends the edit box text to the presenter
 * under the key activekey, and the reply comes back through showInfo, whose JSON ret field picks
 * the message to show. A tap on the text view instead opens a fixed web address with an
 * ACTION_VIEW intent. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView, so the bound fields are usable only between those two calls.
 */
package com.tornetia.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCodeFragment extends Fragment implements ApiConstract.view {
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.txt)
    TextView txt;
    Unbinder unbinder;
    /**
     * The presenter is given this fragment as its view, so replies to its requests are delivered
     * to showInfo and showErrMsg.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);

    public static Fragment getInstance() {
        Bundle bundle = new Bundle();
        ActivationCodeFragment fragment = new ActivationCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activationcode, container, false);
        unbinder = ButterKnife.bind(this, view);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://shop.example/");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({ R.id.btn})
    public void onViewClicked() {
        // The text is sent exactly as typed, with no trimming, so an empty box sends an empty
        // activekey.
        initVipActive(edit.getText().toString());
    }

    @Override
    public void showInfo(String info) {
        Log.e("vip激活", info);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(info);
            // A ret of 1 passes a fixed success message to Utils.Error, and any other value passes
            // the server's msg text. If the reply is not JSON or lacks ret or msg, the
            // JSONException is caught and only printed, so nothing is shown.
            if (jsonObject.getInt("ret") == 1) {
                Utils.Error(getActivity(), "激活成功");
            } else {
                Utils.Error(getActivity(), jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrMsg(String msg) {

    }

    private void initVipActive(String activekey) {
        Map<String, String> map = new HashMap<>();
        map.put("activekey", activekey);
        apiPresenter.loadVipActive(map);
    }


}
