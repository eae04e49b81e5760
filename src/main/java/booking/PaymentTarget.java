package booking;

import com.selvoza.golf.common.bean.domain.teetime.LocalTeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationInfo;

import java.io.Serializable;

/**
 * An existing tee-time booking that a new payment modifies (e.g. a change of players): the new
 * order replaces the reservation once it is paid.
 */
public class PaymentTarget implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TeeTimeReservationInfo reservation;

    public PaymentTarget(TeeTimeReservationInfo reservation) {
        this.reservation = reservation;
    }

    /** The server id of the booking being modified. */
    public TeeTimeReservationId getId() {
        return reservation.getId();
    }

    public TeeTimeReservationId getReservationId() {
        return reservation.getId();
    }

    public LocalTeeTimeReservationId getLocalReservationId() {
        return reservation.getLocalId();
    }

    /** The invoice the booking was paid with. */
    public TeeTimeInvoice getInvoice() {
        return reservation.getTeeTimeInvoice();
    }
}
