/*
 * Binds the consumption screen's layout to typed view references. inflate loads the layout
 * resource, optionally adds it to a parent and hands the root to bind. bind looks up all 32
 * required child views by resource id and stores them, with the root, in one immutable instance.
 * bind is the only path here that checks the views exist: a missing id stops the lookups and
 * raises a NullPointerException naming that id. Callers read the public fields directly and use
 * getRoot to place the tree on screen.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.norvovia.R;

/**
 * Each instance holds references into exactly one inflated view tree; every field is final and set
 * once in the constructor, so a new tree needs a new binding from inflate or bind.
 */
public final class FragmentConsumptionBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to CoordinatorLayout; getRoot returns this same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Looked up by id appbar, not app_bar; most other fields are bound from the id that spells their
   * name in snake case, for example tvTodayIncome from tv_today_income.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnAddFrequentItem;

  @NonNull
  public final TextView btnAddShoppingList;

  @NonNull
  public final TextView btnAddShoppingNote;

  @NonNull
  public final ImageView btnNextMonth;

  @NonNull
  public final ImageView btnPrevMonth;

  @NonNull
  public final CardView cardBudget;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final LinearLayout layoutCategoryBreakdown;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutFrequentItems;

  @NonNull
  public final LinearLayout layoutShoppingLists;

  @NonNull
  public final LinearLayout layoutShoppingNotes;

  @NonNull
  public final ProgressBar progressBudget;

  /**
   * The binding sets no adapter on any of these RecyclerViews; whatever fills them is attached by
   * the code that owns this binding.
   */
  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final RecyclerView rvConsumptionRecords;

  @NonNull
  public final RecyclerView rvFrequentItems;

  @NonNull
  public final RecyclerView rvShoppingLists;

  @NonNull
  public final RecyclerView rvShoppingNotes;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAverageDaily;

  @NonNull
  public final TextView tvBudgetInfo;

  @NonNull
  public final TextView tvBudgetProgress;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public final TextView tvMonthExpense;

  @NonNull
  public final TextView tvRecordCount;

  @NonNull
  public final TextView tvRemainingBudget;

  @NonNull
  public final TextView tvSelectedDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayExpense;

  @NonNull
  public final TextView tvTodayIncome;

  public FragmentConsumptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnAddFrequentItem,
      @NonNull TextView btnAddShoppingList, @NonNull TextView btnAddShoppingNote,
      @NonNull ImageView btnNextMonth, @NonNull ImageView btnPrevMonth,
      @NonNull CardView cardBudget, @NonNull FloatingActionButton fabAdd,
      @NonNull FrameLayout headerContainer, @NonNull LinearLayout layoutCategoryBreakdown,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutFrequentItems,
      @NonNull LinearLayout layoutShoppingLists, @NonNull LinearLayout layoutShoppingNotes,
      @NonNull ProgressBar progressBudget, @NonNull RecyclerView rvCalendar,
      @NonNull RecyclerView rvConsumptionRecords, @NonNull RecyclerView rvFrequentItems,
      @NonNull RecyclerView rvShoppingLists, @NonNull RecyclerView rvShoppingNotes,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAverageDaily,
      @NonNull TextView tvBudgetInfo, @NonNull TextView tvBudgetProgress,
      @NonNull TextView tvCurrentDate, @NonNull TextView tvMonthExpense,
      @NonNull TextView tvRecordCount, @NonNull TextView tvRemainingBudget,
      @NonNull TextView tvSelectedDate, @NonNull TextView tvTitle,
      @NonNull TextView tvTodayExpense, @NonNull TextView tvTodayIncome) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddFrequentItem = btnAddFrequentItem;
    this.btnAddShoppingList = btnAddShoppingList;
    this.btnAddShoppingNote = btnAddShoppingNote;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.cardBudget = cardBudget;
    this.fabAdd = fabAdd;
    this.headerContainer = headerContainer;
    this.layoutCategoryBreakdown = layoutCategoryBreakdown;
    this.layoutEmpty = layoutEmpty;
    this.layoutFrequentItems = layoutFrequentItems;
    this.layoutShoppingLists = layoutShoppingLists;
    this.layoutShoppingNotes = layoutShoppingNotes;
    this.progressBudget = progressBudget;
    this.rvCalendar = rvCalendar;
    this.rvConsumptionRecords = rvConsumptionRecords;
    this.rvFrequentItems = rvFrequentItems;
    this.rvShoppingLists = rvShoppingLists;
    this.rvShoppingNotes = rvShoppingNotes;
    this.tabLayout = tabLayout;
    this.tvAverageDaily = tvAverageDaily;
    this.tvBudgetInfo = tvBudgetInfo;
    this.tvBudgetProgress = tvBudgetProgress;
    this.tvCurrentDate = tvCurrentDate;
    this.tvMonthExpense = tvMonthExpense;
    this.tvRecordCount = tvRecordCount;
    this.tvRemainingBudget = tvRemainingBudget;
    this.tvSelectedDate = tvSelectedDate;
    this.tvTitle = tvTitle;
    this.tvTodayExpense = tvTodayExpense;
    this.tvTodayIncome = tvTodayIncome;
  }

  /**
   * Returns the stored root rather than doing a fresh lookup, so repeated calls give the same
   * CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a container;
   * with no parent, the inflater creates no layout params for the root from its XML layout
   * attributes.
   */
  @NonNull
  public static FragmentConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static FragmentConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params, and
    // the returned value stays the layout's own root. With true, the inflater would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_consumption, parent, false);
    if (attachToParent) {
      // Runs before bind, so if bind then throws for a missing view, the root has already been
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout, however it was inflated. Lookups run in
   * alphabetical order of id name, appbar first and tv_today_income last, and the first one that
   * returns null ends the search.
   */
  @NonNull
  public static FragmentConsumptionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message needs.
    int id;
    // Any break jumps past the return to the error path below; only completing every lookup
    // reaches the constructor.
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, so the result is cast to the declared type at the
      // assignment; a view that has the id but another class throws ClassCastException here
      // instead of breaking out.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_add_frequent_item;
      TextView btnAddFrequentItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFrequentItem == null) {
        break missingId;
      }

      id = R.id.btn_add_shopping_list;
      TextView btnAddShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShoppingList == null) {
        break missingId;
      }

      id = R.id.btn_add_shopping_note;
      TextView btnAddShoppingNote = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShoppingNote == null) {
        break missingId;
      }

      id = R.id.btn_next_month;
      ImageView btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btn_prev_month;
      ImageView btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      // Worked example: if card_budget and tv_title are both absent, the six lookups before this
      // one succeed, id is set to card_budget, its lookup returns null and the break fires.
      // tv_title is never checked, so only card_budget is named in the exception.
      id = R.id.card_budget;
      CardView cardBudget = ViewBindings.findChildViewById(rootView, id);
      if (cardBudget == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.layout_category_breakdown;
      LinearLayout layoutCategoryBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryBreakdown == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_frequent_items;
      LinearLayout layoutFrequentItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrequentItems == null) {
        break missingId;
      }

      id = R.id.layout_shopping_lists;
      LinearLayout layoutShoppingLists = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingLists == null) {
        break missingId;
      }

      id = R.id.layout_shopping_notes;
      LinearLayout layoutShoppingNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingNotes == null) {
        break missingId;
      }

      id = R.id.progress_budget;
      ProgressBar progressBudget = ViewBindings.findChildViewById(rootView, id);
      if (progressBudget == null) {
        break missingId;
      }

      id = R.id.rv_calendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.rv_consumption_records;
      RecyclerView rvConsumptionRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvConsumptionRecords == null) {
        break missingId;
      }

      id = R.id.rv_frequent_items;
      RecyclerView rvFrequentItems = ViewBindings.findChildViewById(rootView, id);
      if (rvFrequentItems == null) {
        break missingId;
      }

      id = R.id.rv_shopping_lists;
      RecyclerView rvShoppingLists = ViewBindings.findChildViewById(rootView, id);
      if (rvShoppingLists == null) {
        break missingId;
      }

      id = R.id.rv_shopping_notes;
      RecyclerView rvShoppingNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvShoppingNotes == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_average_daily;
      TextView tvAverageDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageDaily == null) {
        break missingId;
      }

      id = R.id.tv_budget_info;
      TextView tvBudgetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetInfo == null) {
        break missingId;
      }

      id = R.id.tv_budget_progress;
      TextView tvBudgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetProgress == null) {
        break missingId;
      }

      id = R.id.tv_current_date;
      TextView tvCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDate == null) {
        break missingId;
      }

      id = R.id.tv_month_expense;
      TextView tvMonthExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthExpense == null) {
        break missingId;
      }

      id = R.id.tv_record_count;
      TextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tv_remaining_budget;
      TextView tvRemainingBudget = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBudget == null) {
        break missingId;
      }

      id = R.id.tv_selected_date;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_expense;
      TextView tvTodayExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayExpense == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, id still holds tv_today_income but is no longer read.
      id = R.id.tv_today_income;
      TextView tvTodayIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayIncome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, for instance
      // when bind is handed the root of another layout that happens to contain all 32 ids.
      return new FragmentConsumptionBinding((CoordinatorLayout) rootView, appBar,
          btnAddFrequentItem, btnAddShoppingList, btnAddShoppingNote, btnNextMonth, btnPrevMonth,
          cardBudget, fabAdd, headerContainer, layoutCategoryBreakdown, layoutEmpty,
          layoutFrequentItems, layoutShoppingLists, layoutShoppingNotes, progressBudget, rvCalendar,
          rvConsumptionRecords, rvFrequentItems, rvShoppingLists, rvShoppingNotes, tabLayout,
          tvAverageDaily, tvBudgetInfo, tvBudgetProgress, tvCurrentDate, tvMonthExpense,
          tvRecordCount, tvRemainingBudget, tvSelectedDate, tvTitle, tvTodayExpense,
          tvTodayIncome);
    }
    // Resolved only on failure; getResourceName gives the full package:type/entry form, so the
    // message reads like Missing required view with ID: <package>:id/card_budget.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
