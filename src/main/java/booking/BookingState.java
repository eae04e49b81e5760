package booking;

import android.content.res.Resources;
import android.text.format.DateFormat;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.teetime.manager.TeeTimeContactInfo;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.misc.DateTime;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSummary;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;

import app.resources.AppGlobals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the tee-time booking flow keeps between its screens: the booking being modified, the
 * contact entered last, a purchase receipt to send with the next invoice request, the picked day;
 * and the date and price texts the screens share.
 */
public final class BookingState {

    public static final BookingState INSTANCE = new BookingState();

    /** The date form of the search screens and of DateTime.getDate(). */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private PaymentTarget paymentTarget;

    private TeeTimeContactInfo contactInfo;

    private UploadInAppPurchaseReceiptRequestData purchaseReceipt;

    private Day selectedDay;

    private BookingState() {
    }

    /** A day picked in the tee-time calendar; dateTime is in yyyy-MM-dd. */
    public static final class Day {
        private final String dateTime;

        public Day(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getDateTime() {
            return dateTime;
        }
    }

    public PaymentTarget getPaymentTarget() {
        return paymentTarget;
    }

    public void setPaymentTarget(PaymentTarget paymentTarget) {
        this.paymentTarget = paymentTarget;
    }

    /** Same as getPaymentTarget: the booking that the payment being made modifies. */
    public PaymentTarget getTarget() {
        return paymentTarget;
    }

    public void setTarget(PaymentTarget target) {
        this.paymentTarget = target;
    }

    public TeeTimeContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(TeeTimeContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public UploadInAppPurchaseReceiptRequestData getPurchaseReceipt() {
        return purchaseReceipt;
    }

    public void setPurchaseReceipt(UploadInAppPurchaseReceiptRequestData purchaseReceipt) {
        this.purchaseReceipt = purchaseReceipt;
    }

    public Day getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(Day selectedDay) {
        this.selectedDay = selectedDay;
    }

    /** The day a search starts from when none is picked: today, in yyyy-MM-dd. */
    public String getDefaultDateStr() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
    }

    public String getDefaultDateTime() {
        return getDefaultDateStr();
    }

    /** The date of dateTime in pattern, e.g. "EEEE M/d/yy"; "" when it cannot be read. */
    public String formatDate(DateTime dateTime, String pattern) {
        Date date = parse(dateTime);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The time of dateTime in pattern24 or pattern12, as the device shows times. */
    public String formatTime(DateTime dateTime, String pattern24, String pattern12) {
        boolean is24Hour = DateFormat.is24HourFormat(AppGlobals.getAppContext());
        return formatDate(dateTime, is24Hour ? pattern24 : pattern12);
    }

    /** Date and time of a booking: the confirm screen's date form followed by its time form. */
    public String formatDateTime(DateTime dateTime) {
        return formatDate(dateTime, "EEEE M/d/yy") + " " + formatTime(dateTime, "HH:mm", "h:mm a");
    }

    /** The course named under a club's title; null when the club has no course name. */
    public String getBriefLabel(ClubBrief2 clubBrief) {
        return clubBrief == null ? null : clubBrief.getCourseName();
    }

    public String getSummaryLabel(TeeTimeSummary summary) {
        return summary == null ? null : summary.getCourseName();
    }

    /** The rate's price for one player. */
    public String formatRatePrice(TeeTimeRate rate, Resources resources) {
        return PaymentUtil.formatMoney(rate.getPaymentFee().getAmount());
    }

    /**
     * The rate's price for each player count, lowest to highest count joined by " - " (one count
     * gives one price).
     */
    public String formatPlayersPrice(List<Integer> playerCounts, TeeTimeRate rate, Resources resources) {
        Money amount = rate.getPaymentFee().getAmount();
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (Integer count : playerCounts) {
            min = Math.min(min, count);
            max = Math.max(max, count);
        }
        if (playerCounts.isEmpty()) {
            return "";
        }
        String low = PaymentUtil.formatMoney(amount.multiply(min));
        return min == max ? low : low + " - " + PaymentUtil.formatMoney(amount.multiply(max));
    }

    private static Date parse(DateTime dateTime) {
        if (dateTime == null || Strings.isNullOrEmpty(dateTime.getDate())) {
            return null;
        }
        try {
            String time = Strings.isNullOrEmpty(dateTime.getTime()) ? "00:00:00" : dateTime.getTime();
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateTime.getDate() + "T" + time);
        } catch (ParseException e) {
            return null;
        }
    }
}
