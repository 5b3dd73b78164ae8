/*
 * Background picker that reports the user's choice to other components through broadcasts. Tapping
 * a preset in the five-column grid broadcasts its position at once. Tapping the first cell opens
 * the gallery, sends the picked image through a 4:3 cropper and broadcasts position 0 with the
 * cropped image URI. The blur panel appears only after a cropped image is chosen, and its switch
 * broadcasts the blur flag only while adapter.getClick() is 0.
 */
package com.lantavel.ios.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.ios.R;
import com.lantavel.ios.adapter.BackgroundCustomAdapter;
import com.theartofdev.edmodo.cropper.CropImage;

public class BackgroundCustomFragment extends Fragment implements BackgroundCustomAdapter.onListenerBgCustom, CompoundButton.OnCheckedChangeListener {

    private RecyclerView rcvBackground;
    private BackgroundCustomAdapter adapter;
    private Intent intent, intentBlur;
    private Switch switchBlur;
    private LinearLayout layoutBlur;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_background, container, false);
        rcvBackground = view.findViewById(R.id.rcvBackground);
        rcvBackground.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        adapter = new BackgroundCustomAdapter(getActivity(), this);
        rcvBackground.setAdapter(adapter);
        // Both Intents are built once and reused for every send, so extras set earlier, such as
        // uri_image, stay on them for later broadcasts.
        intent = new Intent("broadcast_send_background");
        intentBlur = new Intent("broadcast_send_blur");
        layoutBlur = view.findViewById(R.id.layoutBlur);
        switchBlur = view.findViewById(R.id.switchBlur);
        switchBlur.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onClickItem(int pos) {

        // The first item lets the user pick an image from the gallery
        if (pos == 0) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 marks this gallery pick in onActivityResult.
            startActivityForResult(pickIntent, 1);
        } else {
            adapter.setClick(pos);
            intent.putExtra("position_background", pos);
            getActivity().sendBroadcast(intent);
            // Choosing a preset hides the blur panel and turns the switch off; if the switch was
            // on, setChecked fires onCheckedChanged, which broadcasts only when adapter.getClick()
            // is 0.
            layoutBlur.setVisibility(View.GONE);
            switchBlur.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick is forwarded to the cropper, whose result comes back to this fragment
        // with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            CropImage.activity(data.getData())
                    .setAspectRatio(4, 3)
                    .start(getContext(), this);

        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image takes slot 0, and only now does the blur panel become visible.
                intent.putExtra("position_background", 0);
                intent.putExtra("uri_image", resultUri.toString());
                getActivity().sendBroadcast(intent);
                adapter.setClick(0);
                layoutBlur.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Blur applies only to the custom image in slot 0; for presets the toggle sends nothing.
        if (adapter.getClick() == 0) {
            intentBlur.putExtra("is_blur", isChecked);
            getActivity().sendBroadcast(intentBlur);
        }
    }
}
