/*
 * Shows one image in a zoomable PhotoView, loaded by Universal Image Loader from a location passed
 * as a fragment argument. While bytes arrive, a progress listener hides the photo and shows a
 * circular percentage bar, and a loading listener switches back to the photo when loading
 * completes. Tapping the photo finishes the activity, and onDestroyView cancels the load and
 * clears the image.
 */
package com.daldarix.yaooapatriarch.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryItemFragment extends Fragment {

	public  static final String EXTRA_IMGURL = "imgurl";
	/**
	 * Image location read from the fragment arguments; newInstance is the way to supply it.
	 */
	private String imgurl = "";

	private PhotoView photoView;
	private RateTextCircularProgressBar progressBar;

	private View gallery_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		
		imgurl  = getArguments().getString(EXTRA_IMGURL);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		gallery_view = inflater.inflate(R.layout.fragment_gallery_item, container, false);
		initResource(gallery_view);
		return gallery_view;
	}

	private void initResource(View view) {
		// 构建图片显示配置（结果未使用）
		new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().considerExifParams(true).imageScaleType(ImageScaleType.NONE).displayer(new FadeInBitmapDisplayer(500)).cacheInMemory(true).cacheOnDisk(true).build();
		
		progressBar = (RateTextCircularProgressBar) view.findViewById(R.id.img_process);
		progressBar.getCircularProgressBar().setPrimaryColor(0xFFFA5A5F);
		progressBar.getCircularProgressBar().setBackgroundColor(0xFFFFFFFF);
		progressBar.setTextColor(0xFFFFFFFF);
		
		photoView = (PhotoView) view.findViewById(R.id.img_gallery);

		if (imgurl != null && !imgurl.startsWith("http") && !imgurl.startsWith("file")) {
			imgurl = "file://" + imgurl;
		}
		
		// Progress is shown as a percentage, matching the 0 to 100 rate computed below.
		progressBar.setMax(100);
		
		ImageLoader.getInstance().displayImage(imgurl, photoView, LoadPictureUtil.getNoRoundRadisOptions(),

		new GalleryImageLoadingListener(photoView, progressBar, GalleryItemFragment.this), new ImageLoadingProgressListener() {

			@Override
			public void onProgressUpdate(String data, View view, final int progress, final int total) {
		
				// While the download is incomplete the image is hidden and the bar shows the
				// percentage: 30 of 120 bytes gives 0.25 and a rate of 25. Reaching the total
				// shows the image and hides the bar.
				final float currentProgress = (float) progress / total;
				if (currentProgress < 1) {
					if (photoView.getVisibility() == View.VISIBLE) {
						photoView.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
					}
					int rate = (int) (currentProgress * 100);
					progressBar.setProgress(rate);

				} else {
					photoView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}

			}

		});
		
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// A tap on the image closes the hosting activity.
				getActivity().finish();
			}
		});

	}

	public static GalleryItemFragment newInstance(String imgurl) {
		GalleryItemFragment gallery_fragment = new GalleryItemFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_IMGURL, imgurl);
		gallery_fragment.setArguments(args);
		return gallery_fragment;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels a pending load and drops the bitmap so the destroyed view hierarchy does not
		// keep them.
		ImageLoader.getInstance().cancelDisplayTask(photoView);
		photoView.setImageDrawable(null);
	}

	/**
	 * Holds the views only weakly so a pending load does not keep them alive after the fragment's
	 * view is gone; the fragment argument is not stored.
	 */
	static class GalleryImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		WeakReference<PhotoView> photoViewWeakReference;
		WeakReference<RateTextCircularProgressBar> progressbarReference;
		
		public GalleryImageLoadingListener(PhotoView photoView, RateTextCircularProgressBar progressBar, GalleryItemFragment galleryItemFragment) {
			photoViewWeakReference = new WeakReference<PhotoView>(photoView);
			progressbarReference = new WeakReference<RateTextCircularProgressBar>(progressBar);

		}

		@Override
		public void onLoadingStarted(String imgeUrl, View view) {
			super.onLoadingStarted(imgeUrl, view);
			
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			PhotoView photoView = photoViewWeakReference.get();
			RateTextCircularProgressBar progressbar = progressbarReference.get();
			
			// Shows the image once loading finishes if the bar is still visible, as when no
			// progress update reached the total; skipped when either view has been collected.
			if (photoView != null && progressbar != null && progressbar.getVisibility() == View.VISIBLE) {
				photoView.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
			}
		}
	}
}
