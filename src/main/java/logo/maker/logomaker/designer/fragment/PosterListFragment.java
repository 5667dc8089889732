/*
 * Loads poster categories page by page from a remote API into a one-column list. Unless ads are
 * turned off in preferences, it mixes native ad items in among them. onCreateView sets up a
 * CategoryAdapter over the shared posters list, adds an EndlessScrollListener and schedules
 * loadPosters(1) after 500 ms. Each successful page appends PosterType items, with ads before
 * every fifth one, and then a placeholder row; the next page's response removes that row before
 * adding more. loadingMore and endReached back the listener's isLoading and isLastPage, while
 * currentPage holds the page last asked for.
 */
package logo.maker.logomaker.designer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaltanix.ads.AdPreloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logo.maker.logomaker.ApiClient;
import logo.maker.logomaker.designer.EndlessScrollListener;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.adapter.CategoryAdapter;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model.PosterType;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class PosterListFragment extends Fragment
{
	View rootView;
	RecyclerView recyclerView;
	ProgressBar progressBar;
	private GridLayoutManager gridLayoutManager;
	CategoryAdapter posterAdapter;
	/**
	 * loadingMore is true from a scroll-triggered request until its response, and endReached turns
	 * true after an empty page. initialLoaded stays false until the first success, so the progress
	 * bar only shows for the first load.
	 */
	boolean loadingMore = false, endReached = false, initialLoaded = false;
	/**
	 * Starts at 1 because the first page is requested directly, not through the scroll listener.
	 */
	int currentPage = 1;

	/**
	 * Holds PosterType rows, ad objects from the MyApplication pools and the trailing placeholder,
	 * which is why the type is Object.
	 */
	ArrayList<Object> posters = new ArrayList<>();
	AppPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_posters_list, container, false);

		// Without an activity nothing is set up, and the bare inflated view is returned.
		if (getActivity() != null)
		{
			prefs = new AppPreferences(getActivity());
			recyclerView = (RecyclerView) rootView.findViewById(R.id.list_posters);
			TextView noPosters = (TextView) rootView.findViewById(R.id.tv_no_posters);
			progressBar = (ProgressBar) rootView.findViewById(R.id.progress_fetching_posters);

			ViewCompat.setNestedScrollingEnabled(recyclerView, false);
			// A single span, so every entry takes a full row.
			gridLayoutManager = new GridLayoutManager(getActivity(), 1);
			recyclerView.setLayoutManager(gridLayoutManager);

			posterAdapter = new CategoryAdapter(getActivity(), posters);
			recyclerView.setAdapter(posterAdapter);

			recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager)
			{
				@Override
				public boolean isLastPage()
				{
					return endReached;
				}

				@Override
				public boolean isLoading()
				{
					return loadingMore;
				}

				@Override
				protected void loadMoreItems()
				{
					// Set before the delay so isLoading reports true and no second request starts
					// during the wait. The page number rises by one per call.
					loadingMore = true;
					currentPage += 1;

					// The no-argument Handler posts to the looper of the calling thread.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							loadPosters(currentPage);
						}
					}, 1000);
				}
			});

			// The first page is requested half a second after the view is created.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					loadPosters(1);
				}
			}, 500);
		}

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * page is sent to the server as a string, and fragment state changes only inside the
	 * callbacks.
	 */
	void loadPosters(final int page)
	{
		try
		{
			// A detached fragment sends no request.
			if (getActivity() != null)
			{
				if(!initialLoaded)
				{
					// Later pages rely on the placeholder row instead of the progress bar.
					progressBar.setVisibility(View.VISIBLE);
				}
				Map<String, String> params = new HashMap<>();
				params.put("package_id", getActivity().getPackageName());
				params.put("page", String.valueOf(page));

				// Sends package_id and page to api/v2/getmainposters on the domain stored under
				// "domain".
				ApiClient.getInstance().sendApiRequest(getActivity(), 1, prefs.getString("domain"), "api/v2/getmainposters", params, new ApiClient.ResultCallback()
				{
					@Override
					public void onFailure(String result, String message)
					{
						// After a failed later page the placeholder is taken off and paging is
						// unblocked, so the scroll listener can ask for the same page again.
						progressBar.setVisibility(View.GONE);
						if (page > 1)
						{
							removeLoadingItem();
							loadingMore = false;
							// For example, a failed page 3 sets currentPage back to 2, so the next
							// scroll increments it to 3 again. A failed first page only hides the
							// progress bar.
							currentPage = page - 1;
						}
					}

					@Override
					public void onSuccess(String result, String message)
					{
						// The progress bar is hidden only on the first success.
						if(!initialLoaded)
						{
							progressBar.setVisibility(View.GONE);
							initialLoaded = true;
						}
						try
						{
							JSONArray response = new JSONArray(result);
							Gson gson = new Gson();
							// The response must be a JSON array, which is turned back into a
							// string for Gson to map onto PosterType. A parse error is caught at
							// the end, and then nothing is added.
							PosterType[] posts = gson.fromJson(response.toString(), PosterType[].class);
							List<PosterType> posts1 = Arrays.asList(posts);

							// The previous page's placeholder is removed before appending, so the
							// placeholder always stays last.
							if (page > 1)
							{
								removeLoadingItem();
								loadingMore = false;
							}
							// start marks where the new rows begin, for the range notification
							// below.
							final int start = posters.size();

                            if(prefs.getBoolean(BitmapHelper.dontShowAdKey,false))
                            {
                                posters.addAll(posts1);
                            }
                            else
                            {
                                for (int i = 0; i < posts.length; i++)
                                {
                                    // a native ad item goes before every fifth poster
                                    if (i % 5 == 0 && i != 0)
                                    {
                                        try
                                        {
                                            // A setting that matches no case adds no ad.
                                            switch (AdUnits.nativeCategoryListShow)
                                            {
                                                case "Any":
                                                    // Picks one network at random. An even number from 1
                                                    // to 100 uses the pool given to the Google
                                                    // preloader; otherwise the Facebook pool is used.
                                                    if (AdUnits.randomInRange(1, 100) % 2 == 0)
                                                    {
                                                        if (MyApplication.getPendingItems().size() > 0)
                                                        {
                                                            // The first pooled item is added but not removed
                                                            // from the pool here.
                                                            posters.add(MyApplication.getPendingItems().get(0));
                                                        }
                                                        // The pool is read before this preload call, and the
                                                        // preload's result callback does nothing.
                                                        AdPreloader.preloadGoogleNativeAd(getActivity(),
                                                                AdUnits.nativeCategoryListGoogleId, MyApplication.getPendingItems(), new AdPreloader.LoadResultCallback()
                                                                {
                                                                    @Override
                                                                    public void onResult(boolean isLoaded)
                                                                    {

                                                                    }
                                                                });
                                                    } else
                                                    {
                                                        if (MyApplication.getCachedItems().size() > 0)
                                                        {
                                                            posters.add(MyApplication.getCachedItems().get(0));
                                                        }
                                                        AdPreloader.preloadFacebookNativeAd(getActivity(), AdUnits.nativeCategoryListFacebookId, MyApplication.getCachedItems(), new AdPreloader.LoadResultCallback()
                                                        {
                                                            @Override
                                                            public void onResult(boolean isLoaded)
                                                            {

                                                            }
                                                        });
                                                    }
                                                    break;
                                                case "Facebook":
                                                    if (MyApplication.getCachedItems().size() > 0)
                                                    {
                                                        posters.add(MyApplication.getCachedItems().get(0));
                                                    }
                                                    AdPreloader.preloadFacebookNativeAd(getActivity(),
                                                            AdUnits.nativeCategoryListFacebookId, MyApplication.getCachedItems(), new AdPreloader.LoadResultCallback()
                                                            {
                                                                @Override
                                                                public void onResult(boolean isLoaded)
                                                                {

                                                                }
                                                            });
                                                    break;
                                                case "Google":
                                                    if (MyApplication.getPendingItems().size() > 0)
                                                    {
                                                        posters.add(MyApplication.getPendingItems().get(0));
                                                    }
                                                    AdPreloader.preloadGoogleNativeAd(getActivity(),
                                                            AdUnits.nativeCategoryListGoogleId, MyApplication.getPendingItems(), new AdPreloader.LoadResultCallback()
                                                            {
                                                                @Override
                                                                public void onResult(boolean isLoaded)
                                                                {

                                                                }
                                                            });
                                                    break;
                                                // Adds the head of each pool that has one, so this
                                                // slot can get two ad items. Only the Facebook pool
                                                // is preloaded.
                                                case "Facebook_Fail_Google":
                                                    if (MyApplication.getCachedItems().size() > 0)
                                                    {
                                                        posters.add(MyApplication.getCachedItems().get(0));
                                                    }
                                                    if (MyApplication.getPendingItems().size() > 0)
                                                    {
                                                        posters.add(MyApplication.getPendingItems().get(0));
                                                    }
                                                    AdPreloader.preloadFacebookNativeAd(getActivity(), AdUnits.nativeCategoryListFacebookId, MyApplication.getCachedItems(), new AdPreloader.LoadResultCallback()
                                                    {
                                                        @Override
                                                        public void onResult(boolean isLoaded)
                                                        {

                                                        }
                                                    });
                                                    break;
                                                // Uses the Google pool first and the Facebook pool
                                                // only if Google's is empty. Only the Google pool is
                                                // preloaded.
                                                case "Google_Fail_Facebook":
                                                    if (MyApplication.getPendingItems().size() > 0)
                                                    {
                                                        posters.add(MyApplication.getPendingItems().get(0));
                                                    } else if (MyApplication.getCachedItems().size() > 0)
                                                    {
                                                        posters.add(MyApplication.getCachedItems().get(0));
                                                    }
                                                    AdPreloader.preloadGoogleNativeAd(getActivity(),
                                                            AdUnits.nativeCategoryListGoogleId, MyApplication.getPendingItems(), new AdPreloader.LoadResultCallback()
                                                            {
                                                                @Override
                                                                public void onResult(boolean isLoaded)
                                                                {

                                                                }
                                                            });
                                                    break;
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            // An ad failure is printed, and the poster at this
                                            // index is still added.
                                            System.out.println(ex.toString());
                                        }
                                    }
                                    posters.add(posts1.get(i));
                                }
                            }
							// One notification covers posters and ads together.
							posterAdapter.notifyItemRangeInserted(start, posters.size() - start);
							// A non-empty page gets a placeholder row for the next page. An empty
							// page instead sets endReached, which isLastPage reports.
							if (posts1.size() > 0)
							{
								addAdItem();
							} else
							{
								endReached = true;
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
			}
		}
		catch (Exception ex)
		{
			System.out.println(ex.toString());
		}
	}

	/**
	 * Puts the adapter into its loading state, then appends an empty PosterType as the last row,
	 * which it shows as the spinner.
	 */
	private void addAdItem()
	{
		posterAdapter.enableLoading();
		// removeLoadingItem casts the last entry to PosterType, so this must stay the last entry
		// until the next response arrives.
		posters.add(new PosterType());
		posterAdapter.notifyItemInserted(posters.size() - 1);
	}

	/**
	 * Takes off the last entry, which is expected to be the placeholder added by addAdItem, and
	 * takes the adapter out of its loading state.
	 */
	void removeLoadingItem()
	{
		posterAdapter.disableLoading();
		int index = posters.size() - 1;
		// Assumes the list is non-empty and ends in a PosterType; an ad object here would fail the
		// cast.
		PosterType poster = (PosterType) posters.get(index);

		if (poster != null)
		{
			posters.remove(index);
			posterAdapter.notifyItemRemoved(index);
		}
	}
}
