/*
 * Binds the weekAttendance layout, a LinearLayout root, to typed fields and nested bindings. bind
 * walks ten required ids in order and throws naming the first absent one. It wraps the header in a
 * ProgressFrameBinding, and the first and last day cells in RoundProgressBinding3 objects, only
 * after each view is found. The constructor then fills assessmentLayout, groupLayout, two
 * StatCellBinding fields and assessmentProgressLayout straight from the root, outside bind's
 * checks. inflate inflates the layout detached, attaches it on request and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.school.main.widget.WeekAttendanceStatisticsView;

import com.raldalin.i8birdies.R;

public final class WeekAttendanceBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout contentLayout;

  /**
   * Wrapper over the attendanceHeader child, created in bind after that child was found.
   */
  @NonNull public final ProgressFrameBinding headerSection;

  @NonNull public final LinearLayout weekLayout;

  @NonNull public final TextView titleText;

  /**
   * Wrapper over the attendanceFirstDay child; lastDayCell is built the same way from
   * attendanceLastDay.
   */
  @NonNull public final RoundProgressBinding3 firstDayCell;

  @NonNull public final RoundProgressBinding3 lastDayCell;

  @NonNull public final LinearLayout footerLayout;

  @NonNull public final TextView summaryText;

  @NonNull public final TextView countText;

  @NonNull public final WeekAttendanceStatisticsView statisticsView;

  @NonNull
  public final View assessmentLayout;

  @NonNull
  public final View groupLayout;

  @NonNull
  public final StatCellBinding homeDrillLayout;

  @NonNull
  public final StatCellBinding rangeDrillLayout;

  @NonNull
  public final ProgressFrameBinding assessmentProgressLayout;

  /**
   * Private; bind supplies the root together with the children and wrappers it has already found.
   */
  private WeekAttendanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ProgressFrameBinding headerSection,
      @NonNull LinearLayout weekLayout, @NonNull TextView titleText,
      @NonNull RoundProgressBinding3 firstDayCell, @NonNull RoundProgressBinding3 lastDayCell,
      @NonNull LinearLayout footerLayout, @NonNull TextView summaryText,
      @NonNull TextView countText, @NonNull WeekAttendanceStatisticsView statisticsView) {
    this.rootView = rootView;
    // Plain lookups that store null when the id is absent from this tree.
    this.assessmentLayout = ViewBindings.findChildViewById(rootView, R.id.assessmentLayout);
    this.groupLayout = ViewBindings.findChildViewById(rootView, R.id.groupLayout);
    // These three use the root's findViewById and pass the result directly to the nested bind
    // methods, with no null check in between.
    this.homeDrillLayout = StatCellBinding.bind(rootView.findViewById(R.id.homeDrillLayout));
    this.rangeDrillLayout = StatCellBinding.bind(rootView.findViewById(R.id.rangeDrillLayout));
    this.assessmentProgressLayout = ProgressFrameBinding.bind(rootView.findViewById(R.id.assessmentProgressLayout));
    this.contentLayout = contentLayout;
    this.headerSection = headerSection;
    this.weekLayout = weekLayout;
    this.titleText = titleText;
    this.firstDayCell = firstDayCell;
    this.lastDayCell = lastDayCell;
    this.footerLayout = footerLayout;
    this.summaryText = summaryText;
    this.countText = countText;
    this.statisticsView = statisticsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.weekAttendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekAttendanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the message after a break names the missing view.
      id = R.id.attendanceContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.attendanceHeader;
      // Fetched as a plain View because it is passed to ProgressFrameBinding.bind rather than
      // stored; the null check comes first, so that call only ever receives a found view.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      ProgressFrameBinding binding_headerSection = ProgressFrameBinding.bind(headerSection);

      id = R.id.attendanceWeek;
      LinearLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      id = R.id.attendanceTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.attendanceFirstDay;
      // Same pattern as the header: check that the view is present, then wrap it with
      // RoundProgressBinding3.bind.
      View firstDayCell = ViewBindings.findChildViewById(rootView, id);
      if (firstDayCell == null) {
        break missingId;
      }
      RoundProgressBinding3 binding_firstDayCell = RoundProgressBinding3.bind(firstDayCell);

      id = R.id.attendanceLastDay;
      View lastDayCell = ViewBindings.findChildViewById(rootView, id);
      if (lastDayCell == null) {
        break missingId;
      }
      RoundProgressBinding3 binding_lastDayCell = RoundProgressBinding3.bind(lastDayCell);

      id = R.id.attendanceFooter;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.attendanceSummary;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.attendanceCount;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.attendanceStatistics;
      WeekAttendanceStatisticsView statisticsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast needs a LinearLayout root, and the
      // constructor then adds the lookups that are not checked.
      return new WeekAttendanceBinding((LinearLayout) rootView, contentLayout, binding_headerSection,
          weekLayout, titleText, binding_firstDayCell, binding_lastDayCell, footerLayout,
          summaryText, countText, statisticsView);
    }
    // Example: if attendanceFooter is absent, the six lookups before it succeed, id is left at
    // R.id.attendanceFooter, and the message ends in id/attendanceFooter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
