/*
 * Lists background images in a three-column grid. When one is tapped, it decodes the image, scales
 * it to the screen and opens PMCropActivityTwo with the poster's aspect ratio. onCreateView takes
 * the item count from the first background entry in the stored design JSON, or from the length of
 * BitmapHelper.pendingIds. It then builds a BackgroundAdapter, runs setupGrid and attaches
 * ImageSelectionHandler. The handler reads the size of PMPosterActivity.posterView and leaves the
 * scaled bitmap in BitmapHelper.cachedBitmap; only the ratio and a "value" extra travel in the
 * intent.
 */
package logo.maker.logomaker.designer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.adapter.BackgroundAdapter;
import logo.maker.logomaker.designer.callback.ActionCallback;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMCropActivityTwo;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.model.DesignResources;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.helpers.DimensionUtils;

public class LocalImageFragment extends Fragment
{
	BackgroundAdapter adapter;
	RecyclerView recyclerView;
	ActionCallback host;
	/**
	 * Number of items given to the adapter. The adapter always receives the full pendingIds array
	 * alongside this count.
	 */
	int imageCount;
	private AppPreferences prefs;

	/**
	 * Each cell is a third of the display width, and items of view type 1 or 2 span the whole
	 * three-column row.
	 */
	private void updateGridSpan(int orientation)
	{
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		if (adapter != null)
		{
			adapter.setImageSize(width / 3);
		}
		GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 3);
		gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				// item types 1 and 2 fill the whole row
				int viewType = adapter.getItemViewType(position);
				if (viewType != 1 && viewType != 2)
				{
					return 1;
				}
				return 3;
			}
		});
		recyclerView.setLayoutManager(gridLayout);
	}

	/**
	 * adapter must be set before this runs, since it is attached and then called directly.
	 */
	private void setupGrid()
	{

		//Configure grid height and width
		updateGridSpan(this.getResources().getConfiguration().orientation);

		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		adapter.setFixedSize(false);
	}

	/**
	 * Scales bm to fit a screen-sized area whose height is reduced by subtract, keeping the aspect
	 * ratio.
	 */
	Bitmap scaleBitmap(Activity ac, Bitmap bm, int subtract)
	{
		if (bm == null)
		{
			return null;
		}
		// fit the bitmap to the screen, less the given height
		DisplayMetrics metrics = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float bitWidth = metrics.widthPixels;
		float bitHeight = (float) metrics.heightPixels - subtract;

		float inputWidth = bm.getWidth();
		float inputHeight = bm.getHeight();

		float inputRatio = inputWidth / inputHeight;
		float inverseRatio = inputHeight / inputWidth;
		float targetWidth = 0.0f, targetHeight = 0.0f;

		// Width is the reference when the image is wider than the area, or when its height fits
		// and it is not tall and narrow. On a 1080x1920 screen with subtract 101 the area is
		// 1080x1819. A 2000x1000 image is wider, so it becomes 1080x540. A 600x1200 image fits in
		// height but has ratio 0.5 and inverse 2.0, so height is used and it becomes 909x1819.
		if (inputWidth > bitWidth || !(inputHeight > bitHeight) && (inputRatio > 0.75f || !(inverseRatio > 1.5f)))
		{
			//taking width as reference
			targetWidth = bitWidth;
			targetHeight = bitWidth * inverseRatio;
		} else
		{
			//taking height as reference
			targetHeight = bitHeight;
			targetWidth = bitHeight * inputRatio;
		}
		// The float sizes are truncated by the casts, and filtering is off.
		return Bitmap.createScaledBitmap(bm, (int) targetWidth, (int) targetHeight, false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		updateGridSpan(newConfig.orientation);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_stickers, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.pre_posters_list);
		host = (ActionCallback) getActivity();
		prefs = new AppPreferences(getActivity());
		String designResources = prefs.getString(BitmapHelper.offlineDataKey);
		Gson gson = new Gson();
		DesignResources resources = gson.fromJson(designResources, DesignResources.class);

		if(getArguments() != null)
		{
			int id = getArguments().getInt("id");
			int categoryIndex = getArguments().getInt("cat");
		}

		// Online, a missing or empty backgrounds list falls into the catch and the count becomes
		// pendingIds.length. Offline, the stored data is parsed without that fallback.
		if (ConnectivityReceiver.isConnected())
		{
			try
			{
				imageCount = resources.getBackgrounds().get(0).getCount();
				adapter = new BackgroundAdapter(getActivity(), BitmapHelper.pendingIds, imageCount);
			}
			catch(Exception ex)
			{
				imageCount = BitmapHelper.pendingIds.length;
				adapter = new BackgroundAdapter(getActivity(), BitmapHelper.pendingIds, imageCount);
			}

		}
		else if (designResources != null)
		{
			// An empty stored string uses the pendingIds count.
			if(designResources.equals("")){
				imageCount =  BitmapHelper.pendingIds.length;
				adapter = new BackgroundAdapter(getActivity(), BitmapHelper.pendingIds, imageCount);
			}else{
				imageCount = resources.getBackgrounds().get(0).getCount();
				adapter = new BackgroundAdapter(getActivity(), BitmapHelper.pendingIds, imageCount);
			}
		}

		setupGrid();

		adapter.setListener(new ImageSelectionHandler());

		return rootView;
	}

	class ImageSelectionHandler implements SelectionListener<ArrayList<String>, Integer, String, Activity>
	{
		@Override
		public void onSelected(ArrayList<String> posterObject, Integer id, String data, Activity ac)
		{
			try
			{
				Bitmap bm = null;
				// The literal string "null" marks a bundled drawable, with id as the index into
				// pendingIds. Any other value is treated as a file path.
				if (data.equals("null"))
				{
					bm = BitmapFactory.decodeResource(getResources(), BitmapHelper.pendingIds[id]);

				} else
				{
					bm = BitmapFactory.decodeFile(new File(data).getPath());
				}
				int w = DimensionUtils.scale(ac, PMPosterActivity.posterView.getWidth());
				int h = DimensionUtils.scale(ac, PMPosterActivity.posterView.getHeight());
				// The poster size is reduced by its greatest common divisor, so 1200x900 has gcd
				// 300 and gives "4:3".
				int gcd = BigInteger.valueOf(w).gcd(BigInteger.valueOf(h)).intValue();
				String ratio = (w / gcd) + ":" + (h / gcd);
				// 101 px come off the screen height before scaling. The result is handed over
				// through this static field, not the intent.
				BitmapHelper.cachedBitmap = scaleBitmap(ac, bm, 101);
				Intent i = new Intent(getActivity(), PMCropActivityTwo.class);
				i.putExtra("value", "image");
				i.putExtra("ratio", ratio);
				startActivity(i);
			}
			catch (Exception ex)
			{
				// If decoding, the ratio or the launch fails, the error is printed and no crop
				// screen opens.
				ex.printStackTrace();
			}
		}
	}
}
