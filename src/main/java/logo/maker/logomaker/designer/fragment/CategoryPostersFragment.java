/*
 * Shows one artwork category from the design JSON saved in preferences as a three-column grid, and
 * forwards a tapped item to the hosting activity. onCreateView parses the stored data with Gson
 * and picks the category given by the "cat" argument. It builds a StickerAdapter from that
 * category's count, name and folder, then calls setupGrid, which sizes cells through
 * updateGridSpan before attaching the adapter. onConfigurationChanged reruns updateGridSpan so
 * cell size follows the new screen width.
 */
package logo.maker.logomaker.designer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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

import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.adapter.StickerAdapter;
import logo.maker.logomaker.designer.callback.ActionCallback;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model.ArtworkCategory;
import logo.maker.logomaker.designer.model.DesignResources;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class CategoryPostersFragment extends Fragment
{

	RecyclerView recyclerView;
	StickerAdapter posterAdapter;
	ActionCallback host;
	/**
	 * Position in the artwork list. getInt yields 0 when the "cat" key is absent, and the field
	 * stays 0 when there are no arguments at all.
	 */
	private int categoryIndex;

	/**
	 * Cell size is a third of the display width read at call time, so 1080 px gives 360 px cells.
	 * Each call replaces the old layout manager with a new three-span one.
	 */
	public void updateGridSpan(int orientation)
	{
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		if (posterAdapter != null)
		{
			posterAdapter.setItemSize(width / 3);
		}
		GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 3);
		gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				// item types 1 and 2 fill the whole row
				int viewType = posterAdapter.getItemViewType(position);
				// Any type other than 1 or 2 takes a single span, so three ordinary items share a
				// row.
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
	 * Relies on posterAdapter being set. The layout manager is installed first, then the adapter
	 * is attached, then setFixedSize is called on it.
	 */
	public void setupGrid()
	{

		//Configure grid height and width
		updateGridSpan(this.getResources().getConfiguration().orientation);

		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(posterAdapter);
		posterAdapter.setFixedSize(false);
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
		// The host activity must implement ActionCallback. This cast sits outside the try, so a
		// mismatch throws out of onCreateView.
		host = (ActionCallback) getActivity();
		AppPreferences prefs = new AppPreferences(getContext());
		String designResources = prefs.getString(BitmapHelper.offlineDataKey);
		if (!prefs.getBoolean(BitmapHelper.dontShowAdKey,false))
		{
			getActivity();
		}
		try
		{
			if (designResources != null)
			{
				Gson gson = new Gson();
				DesignResources resources = gson.fromJson(designResources, DesignResources.class);
				ArrayList<ArtworkCategory> designs = null;
				if(getArguments() != null)
				{
					int id = getArguments().getInt("id");
					categoryIndex = getArguments().getInt("cat");
				}
				if (resources != null)
				{
					// Each pass assigns the same list, so designs ends as the full artwork list
					// when it has entries and stays null when it is empty.
					for (int i = 0; i < resources.getArtworks().size(); i++)
					{
						designs = resources.getArtworks();
					}
				}
				if (designs != null && getActivity() != null)
				{
					// A "cat" value beyond the list size throws IndexOutOfBoundsException, which
					// the catch below takes.
					posterAdapter = new StickerAdapter(getActivity(), designs.get(categoryIndex).getCount(), designs.get(categoryIndex).getName(), categoryIndex, designs.get(categoryIndex).getFolder());
				}
				setupGrid();

			}
			// Taps reach the host as onResult(id, 0, data), with the middle argument fixed at 0.
			posterAdapter.setClickListener(new SelectionListener<ArrayList<String>, Integer, String, Activity>()
			{
				@Override
				public void onSelected(ArrayList<String> posterObject, Integer id, String data, Activity ac)
				{
					host.onResult(id, 0, data);
				}
			});
		}
		catch (Exception ex)
		{
			// Any failure is printed to standard output, and the inflated view is still returned.
			System.out.println(ex.toString());
		}

		return rootView;
	}
}
