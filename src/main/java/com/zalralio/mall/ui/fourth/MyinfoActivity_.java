/*
 * Extends MyinfoActivity and binds its views and click handlers. onCreate installs a private
 * OnViewChangedNotifier while the parent's onCreate runs, restores the previous notifier, then
 * sets the activity_info layout. Every setContentView override fires that notifier, which calls
 * onViewChanged to look up each view by id, attach click listeners that forward to the parent's
 * handler methods, and finally call initViews. The nested IntentBuilder_ builds the Intent for
 * this activity from a Context, a framework Fragment or a support Fragment, and routes
 * startForResult through whichever one it was created with.
 */
package com.zalralio.mall.ui.fourth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.widget.CircleImageView;
import com.zalralio.mall.widget.ProgressButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyinfoActivity_
  extends MyinfoActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this activity's notifier first makes the registerOnViewChangedListener call in
    // init_ attach to it; the previous notifier is put back after super.onCreate, so the global
    // one is left as it was found.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last, so the views are looked up only after the parent's onCreate has run;
    // the override below then triggers onViewChanged.
    setContentView(R.layout.activity_info);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each of the three setContentView variants re-runs onViewChanged, so fields and listeners are
    // rebound against the new content.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry points for starting this activity. Each returns a builder tied to the given caller,
   * which decides how startForResult launches it.
   */
  public static MyinfoActivity_.IntentBuilder_ intent(Context context) {
    return new MyinfoActivity_.IntentBuilder_(context);
  }

  public static MyinfoActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new MyinfoActivity_.IntentBuilder_(fragment);
  }

  public static MyinfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new MyinfoActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields of the parent are filled by id; a view missing from the layout leaves its field null.
    tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
    mBalance = ((TextView) hasViews.findViewById(R.id.mBalance));
    mHead = ((CircleImageView) hasViews.findViewById(R.id.mHead));
    mName = ((TextView) hasViews.findViewById(R.id.mName));
    mIDNum = ((TextView) hasViews.findViewById(R.id.mIDNum));
    mGender = ((TextView) hasViews.findViewById(R.id.mGender));
    mBirthday = ((TextView) hasViews.findViewById(R.id.mBirthday));
    mPhone = ((TextView) hasViews.findViewById(R.id.mPhone));
    mPwd = ((TextView) hasViews.findViewById(R.id.mPwd));
    mAddress = ((TextView) hasViews.findViewById(R.id.mAddress));
    onOut = ((ProgressButton) hasViews.findViewById(R.id.onOut));
    // These rows are needed only to attach click listeners, so they stay local instead of being
    // stored.
    View view_onHead = hasViews.findViewById(R.id.onHead);
    View view_onName = hasViews.findViewById(R.id.onName);
    View view_onIDNum = hasViews.findViewById(R.id.onIDNum);
    View view_onGender = hasViews.findViewById(R.id.onGender);
    View view_onBirthday = hasViews.findViewById(R.id.onBirthday);
    View view_onPhone = hasViews.findViewById(R.id.onPhone);
    View view_onPwd = hasViews.findViewById(R.id.onPwd);
    View view_onAddress = hasViews.findViewById(R.id.onAddress);
    View view_onBalance = hasViews.findViewById(R.id.onBalance);
    View view_onBack = hasViews.findViewById(R.id.onBack);
    // A listener is attached only when its view exists, so a layout without one of these ids is
    // skipped instead of throwing; each click calls the parent's handler of the same name.
    if (view_onHead!= null) {
      view_onHead.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onHead();
        }

      }
      );
    }
    if (view_onName!= null) {
      view_onName.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onName();
        }

      }
      );
    }
    if (view_onIDNum!= null) {
      view_onIDNum.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onIDNum();
        }

      }
      );
    }
    if (view_onGender!= null) {
      view_onGender.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onGender();
        }

      }
      );
    }
    if (view_onBirthday!= null) {
      view_onBirthday.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onBirthday();
        }

      }
      );
    }
    if (view_onPhone!= null) {
      view_onPhone.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onPhone();
        }

      }
      );
    }
    if (view_onPwd!= null) {
      view_onPwd.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onPwd();
        }

      }
      );
    }
    if (view_onAddress!= null) {
      view_onAddress.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onAddress();
        }

      }
      );
    }
    if (view_onBalance!= null) {
      view_onBalance.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onBalance();
        }

      }
      );
    }
    if (view_onBack!= null) {
      view_onBack.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onBack();
        }

      }
      );
    }
    // onOut is both kept as a field and given a listener that calls the onOut method.
    if (onOut!= null) {
      onOut.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          MyinfoActivity_.this.onOut();
        }

      }
      );
    }
    // initViews runs last, so every field and listener is already set when it runs.
    initViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<MyinfoActivity_.IntentBuilder_> {

    /**
     * At most one of these two fields is set, depending on the constructor used; both stay null
     * for the Context constructor.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, MyinfoActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity supplies the Context, and the fragment itself is kept so that a
      // result is delivered back to it.
      super(fragment.getActivity(), MyinfoActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MyinfoActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launch target is chosen in order: support fragment, framework fragment, Activity
      // context, then any other Context. The support fragment gets no options bundle, and a plain
      // Context falls back to startActivity, so no result comes back in that case.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned PostActivityStarter wraps the builder's context.
      return new PostActivityStarter(context);
    }

  }

}
