/*
 * Turns an inflated layout's root view into its binding object by translating a layout resource id
 * into a local case number, checking the view's tag and constructing the matching binding class.
 * Two tables drive this: layoutIds maps each of the 40 R.layout ids to 1..40 for the switch in
 * getDataBinder, and InnerLayoutIdLookup.sKeys maps each tag string back to its R.layout id for
 * getLayoutId. Both tables and the switch must list the same 40 layouts with the same tag strings,
 * or a lookup in one direction will succeed while the other fails. Layouts outside these tables
 * get null from getDataBinder and 0 from getLayoutId.
 */
package logo.maker.logomaker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logo.maker.logomaker.binding.ActionBarBindingImpl;
import logo.maker.logomaker.binding.BackgroundCropBindingImpl;
import logo.maker.logomaker.binding.BackgroundSearchBinding;
import logo.maker.logomaker.binding.ButtonBarImageBinding;
import logo.maker.logomaker.binding.ButtonPairBinding;
import logo.maker.logomaker.binding.ButtonPanelBinding;
import logo.maker.logomaker.binding.ButtonPanelBindingImpl;
import logo.maker.logomaker.binding.ButtonRowBindingImpl;
import logo.maker.logomaker.binding.CaptionBindingImpl;
import logo.maker.logomaker.binding.CardTextBindingImpl;
import logo.maker.logomaker.binding.CheckboxFormBinding;
import logo.maker.logomaker.binding.ColorGridBinding;
import logo.maker.logomaker.binding.ContentBindingImpl;
import logo.maker.logomaker.binding.CropListBinding;
import logo.maker.logomaker.binding.DialogButtonsBindingImpl;
import logo.maker.logomaker.binding.EditTextButtonsBindingImpl;
import logo.maker.logomaker.binding.EditorScreenBinding;
import logo.maker.logomaker.binding.IconRowBindingImpl;
import logo.maker.logomaker.binding.ImageLinearBindingImpl;
import logo.maker.logomaker.binding.LabelBindingImpl;
import logo.maker.logomaker.binding.ListPanelBindingImpl;
import logo.maker.logomaker.binding.ListScreenBindingImpl;
import logo.maker.logomaker.binding.OptionsPanelBindingImpl;
import logo.maker.logomaker.binding.PagerShimmerBinding;
import logo.maker.logomaker.binding.RadioEditBindingImpl;
import logo.maker.logomaker.binding.RatingDialogBindingImpl;
import logo.maker.logomaker.binding.RecyclerBinding;
import logo.maker.logomaker.binding.ScrollContentBindingImpl;
import logo.maker.logomaker.binding.SearchResultsBinding2;
import logo.maker.logomaker.binding.SearchResultsBinding3;
import logo.maker.logomaker.binding.ShimmerGridBinding;
import logo.maker.logomaker.binding.ShimmerListBindingImpl;
import logo.maker.logomaker.binding.ShimmerPlaceholderBinding;
import logo.maker.logomaker.binding.SingleTextBindingImpl;
import logo.maker.logomaker.binding.SliderPanelBindingImpl;
import logo.maker.logomaker.binding.SpinnerBindingImpl;
import logo.maker.logomaker.binding.SpinnerRowBinding;
import logo.maker.logomaker.binding.StyleOptionsBinding;
import logo.maker.logomaker.binding.TitleBarBinding;
import logo.maker.logomaker.binding.GridShimmerBinding;

/**
 * Mapper for this package's layouts. It keeps only static tables, and every method reads them
 * without changing them, so one instance can be shared. Its answers are combined with those of the
 * mapper returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sparse map from R.layout id to a small case number 1..40 used by the switch in getDataBinder.
   * The capacity of 40 matches the number of entries. SparseIntArray avoids boxing the int keys
   * and values, and its get returns 0 for an absent key, which the callers treat as "not ours".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(40);

  static {
    // Each case number put here must be the same number used for that layout's case in
    // getDataBinder. For example, activity_draft maps to 1 and case 1 checks the tag
    // "layout/activity_draft_0". Renumbering one side without the other would build the wrong
    // binding class or throw on a valid tag.
    layoutIds.put(logo.maker.logomaker.R.layout.activity_draft, 1);
    layoutIds.put(logo.maker.logomaker.R.layout.activity_fragment_template, 2);
    layoutIds.put(logo.maker.logomaker.R.layout.activity_gradient_color, 3);
    layoutIds.put(logo.maker.logomaker.R.layout.activity_photo_edit, 4);
    layoutIds.put(logo.maker.logomaker.R.layout.activity_search_poster, 5);
    layoutIds.put(logo.maker.logomaker.R.layout.activity_see_all, 6);
    layoutIds.put(logo.maker.logomaker.R.layout.activity_select_language, 7);
    layoutIds.put(logo.maker.logomaker.R.layout.custom_progressbar_view, 8);
    layoutIds.put(logo.maker.logomaker.R.layout.expire_alert_dialog, 9);
    layoutIds.put(logo.maker.logomaker.R.layout.hashtag_item, 10);
    layoutIds.put(logo.maker.logomaker.R.layout.menu_dialog, 11);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_activity_detail_view_poster, 12);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_activity_gallery, 13);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_activity_poster, 14);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_activity_saved_history, 15);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_activity_select_image, 16);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_activity_share_image, 17);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_activity_templates, 18);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_addtext_dialog, 19);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_artwork_listrow, 20);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_category_poster_design, 21);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_crop_item, 22);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_delete_dialog, 23);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_exit_dialog, 24);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_fragment_my_template, 25);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_leave_dialog, 26);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_main_activity, 27);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_permissionsdialog, 28);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_pm_activity_crop, 29);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_rate_app_user_feedback, 30);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_rate_on_google_dialog, 31);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_rateapp_dialog, 32);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_select_size_dialog, 33);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_tooltip_hint_layerscroll, 34);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_tooltip_hint_layerview, 35);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_tooltip_hint_more_option, 36);
    layoutIds.put(logo.maker.logomaker.R.layout.pm_unlock_dialog, 37);
    layoutIds.put(logo.maker.logomaker.R.layout.remove_watermark_dialog, 38);
    layoutIds.put(logo.maker.logomaker.R.layout.select_language_dialog, 39);
    // Last entry: toast_view is case 40, the highest number and the last case in the switch. A
    // layout added after it would need 41 here, a case 41 in getDataBinder and a tag in sKeys.
    layoutIds.put(logo.maker.logomaker.R.layout.toast_view, 40);
  }

  /**
   * Lists the other mappers to consult for layouts this one does not know. The data binding
   * runtime walks this list in addition to this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The androidx base-adapters mapper is the only dependency. Its own mapping tables are not
    // part of this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding for a single root view, or null when layoutId is not one of the 40
   * registered layouts. For a registered layout the view must carry the exact tag for that layout,
   * otherwise an exception is thrown rather than null being returned. This keeps a wrong view from
   * silently binding as another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId gives 0 from SparseIntArray.get, fails the > 0 test and falls through to
    // return null. Example: R.layout.toast_view gives 40, and an id from another module gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of foreign layouts
      // are never checked for a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any case, so a RuntimeException
      // is thrown instead of a binding or null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and either constructs that case's binding
      // from the component and view, or throws. No case falls through to the next, and every value
      // 1..40 has a case, so the switch never ends without returning or throwing.
      switch(localizedLayoutId) {
        // Trace for case 1: layoutId R.layout.activity_draft gives 1 from layoutIds. With tag
        // "layout/activity_draft_0" a ShimmerPlaceholderBinding is returned.
        case  1: {
          // The constant is on the left of equals, so a tag that is not a String simply fails the
          // comparison instead of causing a cast or null problem.
          if ("layout/activity_draft_0".equals(tag)) {
            return new ShimmerPlaceholderBinding(bindingComponent, view);
          }
          // A tag that differs even in its suffix, such as "layout/activity_draft_1", reaches this
          // throw. The message includes the received tag to show what the view actually carried.
          throw new IllegalArgumentException("The tag for activity_draft is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_fragment_template_0".equals(tag)) {
            return new ShimmerGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_template is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_gradient_color_0".equals(tag)) {
            return new StyleOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gradient_color is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_photo_edit_0".equals(tag)) {
            return new BackgroundCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_edit is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_search_poster_0".equals(tag)) {
            return new ListScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_poster is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_see_all_0".equals(tag)) {
            return new ShimmerListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_all is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_select_language_0".equals(tag)) {
            return new SpinnerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_language is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/custom_progressbar_view_0".equals(tag)) {
            return new ContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_progressbar_view is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/expire_alert_dialog_0".equals(tag)) {
            return new ButtonPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for expire_alert_dialog is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/hashtag_item_0".equals(tag)) {
            return new CardTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hashtag_item is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/menu_dialog_0".equals(tag)) {
            return new ScrollContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_dialog is invalid. Received: " + tag);
        }
        // Case 12 follows the same pattern. Only the exact "_0" tag of
        // pm_activity_detail_view_poster produces a PagerShimmerBinding.
        case  12: {
          if ("layout/pm_activity_detail_view_poster_0".equals(tag)) {
            return new PagerShimmerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_activity_detail_view_poster is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/pm_activity_gallery_0".equals(tag)) {
            return new GridShimmerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_activity_gallery is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/pm_activity_poster_0".equals(tag)) {
            return new EditorScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_activity_poster is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/pm_activity_saved_history_0".equals(tag)) {
            return new SearchResultsBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_activity_saved_history is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/pm_activity_select_image_0".equals(tag)) {
            return new BackgroundSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_activity_select_image is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/pm_activity_share_image_0".equals(tag)) {
            return new ColorGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_activity_share_image is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/pm_activity_templates_0".equals(tag)) {
            return new OptionsPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_activity_templates is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/pm_addtext_dialog_0".equals(tag)) {
            return new EditTextButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_addtext_dialog is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/pm_artwork_listrow_0".equals(tag)) {
            return new ImageLinearBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_artwork_listrow is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/pm_category_poster_design_0".equals(tag)) {
            return new ListPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_category_poster_design is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/pm_crop_item_0".equals(tag)) {
            return new IconRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_crop_item is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/pm_delete_dialog_0".equals(tag)) {
            return new ButtonRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_delete_dialog is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/pm_exit_dialog_0".equals(tag)) {
            return new ActionBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_exit_dialog is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/pm_fragment_my_template_0".equals(tag)) {
            return new RecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_fragment_my_template is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/pm_leave_dialog_0".equals(tag)) {
            return new ButtonBarImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_leave_dialog is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/pm_main_activity_0".equals(tag)) {
            return new SearchResultsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_main_activity is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/pm_permissionsdialog_0".equals(tag)) {
            return new ButtonPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_permissionsdialog is invalid. Received: " + tag);
        }
        // The layout name here repeats the pm_ prefix. The tag string, the layoutIds entry and the
        // sKeys entry all use the same doubled form, so they still match one another.
        case  29: {
          if ("layout/pm_pm_activity_crop_0".equals(tag)) {
            return new CropListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_pm_activity_crop is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/pm_rate_app_user_feedback_0".equals(tag)) {
            return new CheckboxFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_rate_app_user_feedback is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/pm_rate_on_google_dialog_0".equals(tag)) {
            return new DialogButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_rate_on_google_dialog is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/pm_rateapp_dialog_0".equals(tag)) {
            return new RatingDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_rateapp_dialog is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/pm_select_size_dialog_0".equals(tag)) {
            return new RadioEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_select_size_dialog is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/pm_tooltip_hint_layerscroll_0".equals(tag)) {
            return new SingleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_tooltip_hint_layerscroll is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/pm_tooltip_hint_layerview_0".equals(tag)) {
            return new CaptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_tooltip_hint_layerview is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/pm_tooltip_hint_more_option_0".equals(tag)) {
            return new LabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_tooltip_hint_more_option is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/pm_unlock_dialog_0".equals(tag)) {
            return new SliderPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pm_unlock_dialog is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/remove_watermark_dialog_0".equals(tag)) {
            return new ButtonPairBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for remove_watermark_dialog is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/select_language_dialog_0".equals(tag)) {
            return new SpinnerRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for select_language_dialog is invalid. Received: " + tag);
        }
        // Last case. It pairs with the toast_view entry numbered 40 in layoutIds and with the last
        // key in sKeys.
        case  40: {
          if ("layout/toast_view_0".equals(tag)) {
            return new TitleBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toast_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when the layout is not registered in
    // layoutIds.
    return null;
  }

  /**
   * Variant for layouts whose root inflates to several views. It validates the first view's tag
   * for a registered layout but builds no binding for any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view method: 0 means the layout is not registered here.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other array elements are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A registered layout whose first view has no tag throws, as in the single-view method.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether or not the layout is registered.
    return null;
  }
  /**
   * Reverse lookup from a view tag string to its R.layout id, using the same strings that
   * getDataBinder compares. Example: "layout/toast_view_0" gives R.layout.toast_view, which
   * layoutIds maps to 40 and whose case returns a TitleBarBinding.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. Per Java's class initialization rules,
    // InnerLayoutIdLookup and its table are then still not initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes InnerLayoutIdLookup and fills its 40 entries. The table
    // therefore costs nothing until a tag lookup is actually needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives null from the map and is returned as 0, the same "not found" value
    // SparseIntArray uses. The tmpVal null check comes before unboxing, so the conversion to int
    // cannot throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a local variable id back to its name for the data binding runtime. Any id other
   * than 0 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // BR holds only _all (id 0): no layout here declares a variable.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Holder for the tag-to-layout table, kept in a separate nested class. Because of this, the
   * table is built on the first getLayoutId call with a non-null tag rather than when the mapper
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 40 matches the number of entries put below. The map is filled once during static
     * initialization and only read afterwards.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Keys are the exact tag strings, with the "layout/" prefix and the "_0" suffix, that
      // getDataBinder compares against. Values are R.layout ids, not the 1..40 case numbers.
      sKeys.put("layout/activity_draft_0", logo.maker.logomaker.R.layout.activity_draft);
      sKeys.put("layout/activity_fragment_template_0", logo.maker.logomaker.R.layout.activity_fragment_template);
      sKeys.put("layout/activity_gradient_color_0", logo.maker.logomaker.R.layout.activity_gradient_color);
      sKeys.put("layout/activity_photo_edit_0", logo.maker.logomaker.R.layout.activity_photo_edit);
      sKeys.put("layout/activity_search_poster_0", logo.maker.logomaker.R.layout.activity_search_poster);
      sKeys.put("layout/activity_see_all_0", logo.maker.logomaker.R.layout.activity_see_all);
      sKeys.put("layout/activity_select_language_0", logo.maker.logomaker.R.layout.activity_select_language);
      sKeys.put("layout/custom_progressbar_view_0", logo.maker.logomaker.R.layout.custom_progressbar_view);
      sKeys.put("layout/expire_alert_dialog_0", logo.maker.logomaker.R.layout.expire_alert_dialog);
      sKeys.put("layout/hashtag_item_0", logo.maker.logomaker.R.layout.hashtag_item);
      sKeys.put("layout/menu_dialog_0", logo.maker.logomaker.R.layout.menu_dialog);
      sKeys.put("layout/pm_activity_detail_view_poster_0", logo.maker.logomaker.R.layout.pm_activity_detail_view_poster);
      sKeys.put("layout/pm_activity_gallery_0", logo.maker.logomaker.R.layout.pm_activity_gallery);
      sKeys.put("layout/pm_activity_poster_0", logo.maker.logomaker.R.layout.pm_activity_poster);
      sKeys.put("layout/pm_activity_saved_history_0", logo.maker.logomaker.R.layout.pm_activity_saved_history);
      sKeys.put("layout/pm_activity_select_image_0", logo.maker.logomaker.R.layout.pm_activity_select_image);
      sKeys.put("layout/pm_activity_share_image_0", logo.maker.logomaker.R.layout.pm_activity_share_image);
      sKeys.put("layout/pm_activity_templates_0", logo.maker.logomaker.R.layout.pm_activity_templates);
      sKeys.put("layout/pm_addtext_dialog_0", logo.maker.logomaker.R.layout.pm_addtext_dialog);
      sKeys.put("layout/pm_artwork_listrow_0", logo.maker.logomaker.R.layout.pm_artwork_listrow);
      sKeys.put("layout/pm_category_poster_design_0", logo.maker.logomaker.R.layout.pm_category_poster_design);
      sKeys.put("layout/pm_crop_item_0", logo.maker.logomaker.R.layout.pm_crop_item);
      sKeys.put("layout/pm_delete_dialog_0", logo.maker.logomaker.R.layout.pm_delete_dialog);
      sKeys.put("layout/pm_exit_dialog_0", logo.maker.logomaker.R.layout.pm_exit_dialog);
      sKeys.put("layout/pm_fragment_my_template_0", logo.maker.logomaker.R.layout.pm_fragment_my_template);
      sKeys.put("layout/pm_leave_dialog_0", logo.maker.logomaker.R.layout.pm_leave_dialog);
      sKeys.put("layout/pm_main_activity_0", logo.maker.logomaker.R.layout.pm_main_activity);
      sKeys.put("layout/pm_permissionsdialog_0", logo.maker.logomaker.R.layout.pm_permissionsdialog);
      sKeys.put("layout/pm_pm_activity_crop_0", logo.maker.logomaker.R.layout.pm_pm_activity_crop);
      sKeys.put("layout/pm_rate_app_user_feedback_0", logo.maker.logomaker.R.layout.pm_rate_app_user_feedback);
      sKeys.put("layout/pm_rate_on_google_dialog_0", logo.maker.logomaker.R.layout.pm_rate_on_google_dialog);
      sKeys.put("layout/pm_rateapp_dialog_0", logo.maker.logomaker.R.layout.pm_rateapp_dialog);
      sKeys.put("layout/pm_select_size_dialog_0", logo.maker.logomaker.R.layout.pm_select_size_dialog);
      sKeys.put("layout/pm_tooltip_hint_layerscroll_0", logo.maker.logomaker.R.layout.pm_tooltip_hint_layerscroll);
      sKeys.put("layout/pm_tooltip_hint_layerview_0", logo.maker.logomaker.R.layout.pm_tooltip_hint_layerview);
      sKeys.put("layout/pm_tooltip_hint_more_option_0", logo.maker.logomaker.R.layout.pm_tooltip_hint_more_option);
      sKeys.put("layout/pm_unlock_dialog_0", logo.maker.logomaker.R.layout.pm_unlock_dialog);
      sKeys.put("layout/remove_watermark_dialog_0", logo.maker.logomaker.R.layout.remove_watermark_dialog);
      sKeys.put("layout/select_language_dialog_0", logo.maker.logomaker.R.layout.select_language_dialog);
      // Last key, matching case 40. Every layout listed in layoutIds has exactly one key here, so
      // getLayoutId followed by getDataBinder round-trips for each of the 40 tags.
      sKeys.put("layout/toast_view_0", logo.maker.logomaker.R.layout.toast_view);
    }
  }
}
