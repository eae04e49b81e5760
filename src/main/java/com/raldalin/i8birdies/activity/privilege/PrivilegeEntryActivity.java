/*
 * Shows the entry screen for getting privileges, either in general or for one club when a course
 * name and club id are passed to start. onInit2 reads those extras, records the screen in the
 * static instance and subscribes to login events. A tap on the get-privilege button sends a
 * logged-out user to registration, and a logged-in user on to phone input, email input or the PIN
 * screen. For a club it also signs the agreement and then follows the club. After a login event,
 * onActivityEvent2 continues to phone input or to the owned privileges list.
 */
package com.raldalin.i8birdies.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.course.FollowClub2RequestData;
import com.selvoza.golf.common.bean.request.course.FollowClub2ResponseData;
import com.selvoza.golf.common.bean.request.privilege.SignAgreementRequestData;
import com.selvoza.golf.common.bean.request.privilege.SignAgreementResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.login.RegistrationActivity;
import com.raldalin.i8birdies.activity.me.InputEmailActivity;
import com.raldalin.i8birdies.activity.me.InputPhoneActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.AsyncRequestListener;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.PrivilegeUtil.Source;

public class PrivilegeEntryActivity extends BaseActivity implements View.OnClickListener {
  
  // Last created screen, so that finishInstance() can close it from elsewhere.
  private static BaseActivity instance;
  /**
   * Club id sent with the sign-agreement and follow requests, read back from the CLUB_ID extra as
   * a Serializable.
   */
  ClubId clubId;
  /**
   * Null selects the general flow; any non-null value, even an empty one, selects the club source
   * in onClick and onActivityEvent2, while the notice text needs a non-empty name.
   */
  private String courseName;
  
  public static void start(BaseActivity activity, String courseName,ClubId clubId) {
    Intent intent = new Intent(activity, PrivilegeEntryActivity.class);
    intent.putExtra("COURSE_NAME", courseName);
    intent.putExtra("CLUB_ID", clubId);
    activity.startForResult(intent, 1);
  }
  
  public static void finishInstance() {
    if (instance != null) {
      instance.finish();
    }
  }

  @Override
  protected void onInit2(Bundle savedInstanceState) {
    super.onInit2(savedInstanceState);
    
    Intent intent = getIntent();
    // Each new screen overwrites the previous reference, so finishInstance closes only the most
    // recently created one.
    instance = this;
    courseName = intent.getStringExtra("COURSE_NAME");
    clubId = (ClubId) intent.getSerializableExtra("CLUB_ID");
    
    setContentView(2130968686);
    
    spanTextViews();
    
    // Lets onActivityEvent2 continue the flow once RegistrationActivity reports a successful
    // login.
    registerEvent("EVENT_LOGIN_SUCCESS");
    
    if (!Strings.isNullOrEmpty(courseName)) {
      TextView view = (TextView) findViewById(R.id.text_notice);
      // Builds the notice as the layout's text, a space, the course name, a space and a fixed
      // resource string.
      view.setText(view.getText() + " " +courseName + " " + getString(2131166528));
    }
    
    findViewById(R.id.btn_get_privilege).setOnClickListener(this);
    
    findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
  
  private void spanTextViews() {
    TextView[] views = new TextView[] {
        (TextView) findViewById(R.id.text_privilege1),
        (TextView) findViewById(R.id.text_privilege2),
        (TextView) findViewById(R.id.text_privilege3),
        (TextView) findViewById(R.id.text_privilege4)
    };
    
    for (int i = 0; i < views.length; ++i) {
      SpannableString ss = new SpannableString(views[i].getText());
      views[i].setText(ss);
    }
  }

  @Override
  public void onClick(View v) {
    if (UserManager.instance.isLoggedIn()) {
      NameCard user = UserManager.instance.getNameCard();
      Source source;
      if (courseName == null) {
        source = Source.FROM_PRIVILEGE;
      } else {
        source = Source.FROM_PRIVILEGE_CLUB;
      }
      
      // The phone is asked for first; the email screen opens only when a phone exists but the
      // email is missing, and with both present the PIN screen opens with a title chosen by the
      // source.
      if (user.getMobile() == null || user.getEmail() == null) {
        if (user.getMobile() == null) {
          InputPhoneActivity.launch(this, false, source);
        } else {
          InputEmailActivity.launch(this, false, source);
        }
      } else {
        PrivilegePinActivity.start(this,
                                   source == Source.FROM_PRIVILEGE ?
                                       2131165820 : 2131165821,
                                   2131166406);
      }
      
      // Sent for club entries whichever of the three screens was just opened; the follow request
      // is made only when the agreement request succeeds.
      if (source == Source.FROM_PRIVILEGE_CLUB) {
        SignAgreementRequestData requestData = new SignAgreementRequestData(clubId);
        ApiClient.enqueue(requestData,
            new AsyncRequestListener<SignAgreementResponseData>(getRequestContext()) {

          @Override
          protected void onSuccess(SignAgreementResponseData responseData) {
            followClub(clubId, PrivilegeEntryActivity.this);
          }
        });
      }
    } else {
      RegistrationActivity.start(this);
    }
  }
  
  /**
   * Follows the club using the given screen's request context; the response is not used.
   */
  private void followClub(ClubId clubId, final BaseActivity container) {
    FollowClub2RequestData rData = FollowClub2RequestData.follow(clubId);
    ApiClient.execute(rData,
        new AsyncRequestListener<FollowClub2ResponseData>(container.getRequestContext()) {

      @Override
      protected void onSuccess(FollowClub2ResponseData responseData) {
      }
    });
  }
  
  @Override
  protected void onActivityEvent2(String event, Bundle args) {
    super.onActivityEvent2(event, args);
    
    if ("EVENT_LOGIN_SUCCESS".equals(event)) {
      // A user with no stored PIN goes through phone input, otherwise straight to the list of
      // owned privileges.
      if (Strings.isNullOrEmpty(UserManager.instance.getNameCard().getPrivilegePin())) {
        InputPhoneActivity.launch(this, false,
                                  courseName == null ?
                                      Source.FROM_PRIVILEGE : Source.FROM_PRIVILEGE_CLUB);
      } else {
        MyPrivilegesActivity.open(this);
      }
    }
  }

}
