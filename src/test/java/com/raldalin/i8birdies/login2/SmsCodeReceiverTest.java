/*
 * Builds raw SMS-DELIVER PDUs by hand and broadcasts them the way the platform delivers incoming
 * SMS, then checks what a registered SmsCodeReceiver passes to its callback. pdu encodes the
 * sender and a packed 7-bit body. deliver wraps the PDU and runs the main looper, so the receiver
 * has finished before any assertion.
 */
package com.raldalin.i8birdies.login2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.raldalin.i8birdies.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The system's SMS broadcast, registered for as the sign-in screens do: the sender's code is read, others' are not. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeReceiverTest {

    /** An SMS-DELIVER PDU from number, its body in the GSM 7-bit alphabet (ASCII letters, digits, space, comma). */
    private static byte[] pdu(String number, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre
        out.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes.
        out.write(number.length());
        out.write(0x81);
        // An odd-length number is padded with F so that its last semi-octet is filled.
        String digits = number.length() % 2 == 0 ? number : number + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each byte holds two digits in swapped order, so 5550199999 becomes 0x55 0x05 0x91
            // 0x99 0x99.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00); // protocol
        out.write(0x00); // 7-bit alphabet
        out.write(new byte[] {0x62, 0x10, 0x51, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        // The body length counts septets, that is characters, not packed bytes.
        out.write(body.length());
        int bits = 0;
        int value = 0;
        for (char c : body.toCharArray()) {
            // Septets are packed low bit first. For "ab", 0x61 fills bits 0-6 and 0x62 starts at
            // bit 7, which gives the bytes 0x61 and then 0x31 from the six bits left over.
            value |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(value & 0xFF);
                value >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) out.write(value & 0xFF);
        return out.toByteArray();
    }

    private static void deliver(Context app, String number, String body) {
        // The platform's SMS intent carries an Object array of PDU byte arrays under "pdus".
        Intent sms = new Intent(SmsCodeReceiver.getAction()).putExtra("pdus", new Object[] {pdu(number, body)});
        app.sendOrderedBroadcast(sms, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLastRunOfDigitsFromTheSenderIsTheCode() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> codes = new ArrayList<>();
        app.registerReceiver(new SmsCodeReceiver(codes::add), new IntentFilter(SmsCodeReceiver.getAction()),
                Context.RECEIVER_EXPORTED);

        // This message holds digits but comes from a different number, and nothing from it is
        // expected.
        deliver(app, "5550199999", "Your bank code 111222");
        deliver(app, "5550100000", "ref 987, code 123456");

        // Only the last run of digits in the second message is collected: 123456, not 987.
        assertEquals(List.of("123456"), codes);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
