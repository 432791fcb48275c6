/*
 * Shows one image, named by a URL in the fragment arguments, in a zoomable PhotoView, loaded by
 * Glide with an error drawable when loading fails. Build it through newInstance so initView can
 * read the URL; initView then needs the view inflated in onCreateView. Tapping the photo closes
 * the hosting activity.
 */
package com.soldador.study.ui.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soldador.base.mvp.GSBaseOrdinaryFragment;
import com.soldador.study.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoFragment extends GSBaseOrdinaryFragment {
    private View view;
    String url;
    PhotoView photoView;
    public static PhotoFragment newInstance(String url){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photo, container, false);
        return view;
    }


    @Override
    public void initView() {
        // Uses the "url" argument stored by newInstance, so a fragment built with its constructor
        // alone has no arguments here.
        url= getArguments().getString("url");
        photoView = view.findViewById(R.id.photoView);
        // Glide is bound to the activity and skipped when the fragment is detached, leaving the
        // view empty.
        if(getActivity()!=null) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.layer_list_load_img_fails);
            Glide.with(getActivity()).load(url).apply(options).into(photoView);
        }
        photoView.setOnPhotoTapListener((view, x, y) -> {
            getActivity().finish();
        });

    }
}
