/*
 * Shows one conversation item at a time (a message, an explanation and a title) and lets the user
 * step back and forward through a list of UserProfile entries passed in the launching intent. The
 * group_position extra chooses which of eight parallel sets of id and text accessors the arrow
 * handlers read. The position is kept in a private SharedPreferences file under the key idInteger,
 * which onCreate clears so that navigation starts from the id extra. The copy button puts the main
 * text on the clipboard and shows a rewarded interstitial ad once when one has loaded; the ad's
 * callbacks request the next one. A banner ad loads at creation, the share icon sends the main
 * text through a chooser, and a connectivity listener registered in onResume records the network
 * status.
 */
package com.neo.dev.seductionn;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.neo.dev.seductionn.model.UserProfile;
import com.neo.dev.seductionn.receiver.ConnectivityReceiver;
import com.neo.dev.seductionn.util.AppController;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the interfaces listed, only the connectivity and reward callbacks have bodies; onClick and
 * onRefresh are empty, and the real click work is done by anonymous listeners set up in onCreate.
 */
public class InfoDetailsConvActivity extends AppCompatActivity implements View.OnClickListener,
    ConnectivityReceiver.ConnectivityListener,
        SwipeRefreshLayout.OnRefreshListener,  OnUserEarnedRewardListener {


  /**
   * A non-null value is an ad that has loaded but not yet been shown; the copy handler shows it
   * and then clears the field.
   */
  public RewardedInterstitialAd interstitialAd;
  /**
   * A boxed Boolean, so it is null until the first connectivity callback arrives.
   */
  Boolean connected;
  Button overflowButton;
  String titleTop;
  String message;
  String explanation;
  private TextView titleView;
  private TextView subtitleView;
  /**
   * Reloaded from preferences at the start of every show method rather than carried between taps.
   * It is a boxed Integer, so the int comparisons in the loops unbox it and compare values, not
   * references.
   */
  Integer currentId;
  String activityTitle;
  private TextView activityTitleView;
  ImageView backImage;
  ImageView nextImage;
  /**
   * The id extra as a string, parsed only when no position has been stored yet.
   */
  String itemId;
  /**
   * A missing type extra makes the equals call in onCreate throw, which sends setup to its
   * fallback branch.
   */
  String type;
  private AdView adView;
  ImageView shareImage;
  /**
   * Replaced in onCreate by the listdataConv extra. Each element carries eight numbered sets of
   * id, message, explanation and title, and list order defines what previous and next mean.
   */
  List<UserProfile> conversations = new ArrayList<>();
  /**
   * The values "0" to "7" pick a navigation method pair; any other value makes both arrows do
   * nothing.
   */
  String groupPosition;
  private CardView cardView;
  private CardView cardView2;
  private CardView cardView0;

  @Override
  public void onRefresh() {

  }

  /**
   * Receives the reward because the activity passes itself as the listener when the ad is shown
   * from the copy button; the reward is only logged.
   */
  @Override
  public void onUserEarnedReward(RewardItem rewardItem) {
    Log.i("ContentValues", "onUserEarnedReward");
  }

  // Show the previous item of group 6 and store its id
  private void showPreviousGroup6() {
    // Every show method in every group opens the same file and key, so back and next taps move one
    // shared cursor.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    // -1 is the default for a missing key, meaning no arrow has been tapped since onCreate removed
    // it. itemId must then hold a decimal integer for parseInt.
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Worked case: with ids 3, 4, 5 for this group and 5 stored, the match at a=2 gives y=1, so id
    // 4 is shown and stored. A current id found nowhere in the list leaves the screen and the
    // stored id unchanged.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation7()) == currentId && a != conversations.size()) {
        // y is the neighbour before the match; when the match is at a=0, y is -1.
        int y = a - 1;
        try {
          // When y is -1 this first get throws before any view changes, so the catch redraws the
          // matched item and the stored id is not rewritten. The first item therefore acts as a
          // floor.
          titleView.setText(conversations.get(y).getMessage7());
          subtitleView.setText(conversations.get(y).getExplanation7());
          activityTitleView.setText(conversations.get(y).getTitle7());
          // The loop keeps running, so a later item matches again only if it repeats the same id.
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Stores the neighbour's own id rather than currentId minus one, so ids need not be
          // consecutive for the next tap to find its place.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation7()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // The fallback redraws the matched item, which is the one the stored position already
          // names.
          titleView.setText(conversations.get(a).getMessage7());
          subtitleView.setText(conversations.get(a).getExplanation7());
          activityTitleView.setText(conversations.get(a).getTitle7());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 6 and store its id
  private void showNextGroup6() {
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    // The next and previous methods read the same stored value, so one tap in each direction
    // returns to the starting item.
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Worked case: with ids 3, 4, 5, itemId 4 and nothing stored, the match at b=1 shows and
    // stores id 5. A second tap matches at b=2, get(3) throws, and the catch redraws id 5, so the
    // last item acts as a ceiling.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation7()) == currentId && b != conversations.size()) {
        // Logs the id being moved away from, not the one being moved to.
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation7()));
        try {
          // At the last index this get throws before any view is touched, so no partial update of
          // the three views can occur.
          titleView.setText(conversations.get(b + 1).getMessage7());
          subtitleView.setText(conversations.get(b + 1).getExplanation7());
          activityTitleView.setText(conversations.get(b + 1).getTitle7());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // The stored id becomes the starting point of the next tap, in either direction.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation7()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // The fallback shows the matched item again, and the stored position stays where it was.
          titleView.setText(conversations.get(b).getMessage7());
          subtitleView.setText(conversations.get(b).getExplanation7());
          activityTitleView.setText(conversations.get(b).getTitle7());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the previous item of group 7 and store its id
  private void showPreviousGroup7() {
    // Group position "7" reads the 8-suffixed accessors. Each group here uses accessors numbered
    // one above its position.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    // As in every group, an empty store means the first tap starts from the id extra.
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Same rules as group 6, using getIdConversation8 and the group 7 texts: at index 0 the catch
    // keeps the current item.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation8()) == currentId && a != conversations.size()) {
        // The neighbour before the match in list order; ids of neighbours may differ by any
        // amount.
        int y = a - 1;
        try {
          titleView.setText(conversations.get(y).getMessage8());
          subtitleView.setText(conversations.get(y).getExplanation8());
          activityTitleView.setText(conversations.get(y).getTitle8());
          // Logs currentId minus one, which equals the id moved to only when ids are consecutive.
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // The written id is what the next tap matches against the getIdConversation8 values.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation8()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // At index 0 the matched item is redrawn and nothing is written to preferences.
          titleView.setText(conversations.get(a).getMessage8());
          subtitleView.setText(conversations.get(a).getExplanation8());
          activityTitleView.setText(conversations.get(a).getTitle8());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 7 and store its id
  private void showNextGroup7() {
    // Next for group position "7", reading the same shared position as its previous counterpart.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // A match is searched for in list order; only an item whose getIdConversation8 value equals
    // the stored id can move the view.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation8()) == currentId && b != conversations.size()) {
        // Logs the matched id before moving.
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation8()));
        try {
          // Shows the following list element; at the last element this throws and falls to the
          // catch.
          titleView.setText(conversations.get(b + 1).getMessage8());
          subtitleView.setText(conversations.get(b + 1).getExplanation8());
          activityTitleView.setText(conversations.get(b + 1).getTitle8());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Writes the id of the element now shown, so repeated taps walk forward one element each
          // time.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation8()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // Keeps the last element on screen when there is nothing after it.
          titleView.setText(conversations.get(b).getMessage8());
          subtitleView.setText(conversations.get(b).getExplanation8());
          activityTitleView.setText(conversations.get(b).getTitle8());
          e.printStackTrace();
        }
      }
    }
  }

  // Method to share the text you read
  private void shareText(String text) {
    // Any exception while building or launching the share intent is caught and dropped, so the
    // screen stays as it was.
    try {
      // labelRes is the resource id of the application's label, so the subject line carries the
      // app name.
      final int stringId = getApplicationInfo().labelRes;
      getPackageName();
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      // Plain text lets any app that accepts text/plain appear in the chooser.
      shareIntent.setType("text/plain");
      shareIntent.putExtra(Intent.EXTRA_SUBJECT,
              getString(stringId));
      // The body is the contenu string, a colon, a blank line and then the passed text.
      shareIntent.putExtra(Intent.EXTRA_TEXT,
              getString(R.string.contenu) + ":\n\n" + text);
      // createChooser makes the user pick the receiving app each time, with the same contenu
      // string as its title.
      startActivity(Intent.createChooser(shareIntent,
              getString(R.string.contenu)));
    } catch (Exception e) {
    }
  }

  // Show the previous item of group 0 and store its id
  private void showPreviousGroup0() {
    // Group position "0" navigates with getIdConversation1 and the 1-suffixed message, explanation
    // and title.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      // parseInt on the id extra runs only on the first tap after onCreate; later taps use the
      // stored id.
      currentId = Integer.parseInt(itemId);
    }
    // A linear scan: the cost of each tap grows with the list length, and an id repeated in the
    // list is matched at each occurrence.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation1()) == currentId && a != conversations.size()) {
        // y is -1 when the current item is first in the list.
        int y = a - 1;
        try {
          // For y equal to -1 this throws before the title changes, so the catch path runs
          // instead.
          titleView.setText(conversations.get(y).getMessage1());
          subtitleView.setText(conversations.get(y).getExplanation1());
          activityTitleView.setText(conversations.get(y).getTitle1());
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // The id of the previous element is what later taps in either direction start from.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation1()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // At the start of the list the current item is simply shown again.
          titleView.setText(conversations.get(a).getMessage1());
          subtitleView.setText(conversations.get(a).getExplanation1());
          activityTitleView.setText(conversations.get(a).getTitle1());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 0 and store its id
  private void showNextGroup0() {
    // Next for group position "0", using the 1-suffixed accessors.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // The matched index b is used; the loop then continues, but currentId keeps its old value, so
    // b+1 does not match on that same pass unless ids repeat.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation1()) == currentId && b != conversations.size()) {
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation1()));
        try {
          // Throws at the last element before any view changes.
          titleView.setText(conversations.get(b + 1).getMessage1());
          subtitleView.setText(conversations.get(b + 1).getExplanation1());
          activityTitleView.setText(conversations.get(b + 1).getTitle1());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // The next element's id goes into the shared key.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation1()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // At the end of the list the current item is redrawn and the stored id is kept.
          titleView.setText(conversations.get(b).getMessage1());
          subtitleView.setText(conversations.get(b).getExplanation1());
          activityTitleView.setText(conversations.get(b).getTitle1());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the previous item of group 1 and store its id
  private void showPreviousGroup1() {
    // Group position "1" navigates with getIdConversation2 and the 2-suffixed texts.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Worked case: ids 10, 20, 30 with 20 stored; a=1 matches, y=0, and id 10 is shown and stored.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation2()) == currentId && a != conversations.size()) {
        // When the match is the first element, y is -1.
        int y = a - 1;
        try {
          // This get fails at y=-1, so control goes to the catch without touching the views.
          titleView.setText(conversations.get(y).getMessage2());
          subtitleView.setText(conversations.get(y).getExplanation2());
          activityTitleView.setText(conversations.get(y).getTitle2());
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Stores the displayed neighbour's id.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation2()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // Shows the first element again at the lower edge.
          titleView.setText(conversations.get(a).getMessage2());
          subtitleView.setText(conversations.get(a).getExplanation2());
          activityTitleView.setText(conversations.get(a).getTitle2());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 1 and store its id
  private void showNextGroup1() {
    // Next for group position "1", using the 2-suffixed accessors.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Worked case: ids 10, 20, 30 with 30 stored; b=2 matches, get(3) throws, and id 30 stays on
    // screen and in preferences.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation2()) == currentId && b != conversations.size()) {
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation2()));
        try {
          // The element after the match is shown when it exists.
          titleView.setText(conversations.get(b + 1).getMessage2());
          subtitleView.setText(conversations.get(b + 1).getExplanation2());
          activityTitleView.setText(conversations.get(b + 1).getTitle2());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Its id is stored so the next tap continues from it.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation2()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // The catch keeps the last element at the upper edge.
          titleView.setText(conversations.get(b).getMessage2());
          subtitleView.setText(conversations.get(b).getExplanation2());
          activityTitleView.setText(conversations.get(b).getTitle2());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the previous item of group 2 and store its id
  private void showPreviousGroup2() {
    // Group position "2" navigates with getIdConversation3 and the 3-suffixed texts.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Only an element whose parsed getIdConversation3 value equals the stored id leads to a move.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation3()) == currentId && a != conversations.size()) {
        // The element before the match.
        int y = a - 1;
        try {
          // Out of range when the match is first, which triggers the catch.
          titleView.setText(conversations.get(y).getMessage3());
          subtitleView.setText(conversations.get(y).getExplanation3());
          activityTitleView.setText(conversations.get(y).getTitle3());
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // The previous element's id becomes the new position.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation3()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // Redraws the matched first element.
          titleView.setText(conversations.get(a).getMessage3());
          subtitleView.setText(conversations.get(a).getExplanation3());
          activityTitleView.setText(conversations.get(a).getTitle3());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 2 and store its id
  private void showNextGroup2() {
    // Next for group position "2", using the 3-suffixed accessors.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Steps to the element after whichever one has the stored id.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation3()) == currentId && b != conversations.size()) {
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation3()));
        try {
          // The first access past the end throws, leaving the views as they were.
          titleView.setText(conversations.get(b + 1).getMessage3());
          subtitleView.setText(conversations.get(b + 1).getExplanation3());
          activityTitleView.setText(conversations.get(b + 1).getTitle3());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Records the new position under idInteger.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation3()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // The last element stays visible when there is no successor.
          titleView.setText(conversations.get(b).getMessage3());
          subtitleView.setText(conversations.get(b).getExplanation3());
          activityTitleView.setText(conversations.get(b).getTitle3());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the previous item of group 3 and store its id
  private void showPreviousGroup3() {
    // Group position "3" navigates with getIdConversation4 and the 4-suffixed texts.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Moves to the element before the one with the stored id.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation4()) == currentId && a != conversations.size()) {
        // -1 when the stored id belongs to the first element.
        int y = a - 1;
        try {
          // Throws for index -1 before any text is set.
          titleView.setText(conversations.get(y).getMessage4());
          subtitleView.setText(conversations.get(y).getExplanation4());
          activityTitleView.setText(conversations.get(y).getTitle4());
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Persists the previous element's id.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation4()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // Keeps showing the first element.
          titleView.setText(conversations.get(a).getMessage4());
          subtitleView.setText(conversations.get(a).getExplanation4());
          activityTitleView.setText(conversations.get(a).getTitle4());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 3 and store its id
  private void showNextGroup3() {
    // Next for group position "3", using the 4-suffixed accessors.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Moves to the element after the one with the stored id.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation4()) == currentId && b != conversations.size()) {
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation4()));
        try {
          // Throws past the end before any view changes.
          titleView.setText(conversations.get(b + 1).getMessage4());
          subtitleView.setText(conversations.get(b + 1).getExplanation4());
          activityTitleView.setText(conversations.get(b + 1).getTitle4());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Persists the next element's id.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation4()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // Keeps showing the last element.
          titleView.setText(conversations.get(b).getMessage4());
          subtitleView.setText(conversations.get(b).getExplanation4());
          activityTitleView.setText(conversations.get(b).getTitle4());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the previous item of group 4 and store its id
  private void showPreviousGroup4() {
    // Group position "4" navigates with getIdConversation5 and the 5-suffixed texts.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Same scan as the other groups, over the 5-suffixed ids.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation5()) == currentId && a != conversations.size()) {
        // The preceding index, which is -1 at the first element.
        int y = a - 1;
        try {
          // Index -1 throws here and the catch takes over.
          titleView.setText(conversations.get(y).getMessage5());
          subtitleView.setText(conversations.get(y).getExplanation5());
          activityTitleView.setText(conversations.get(y).getTitle5());
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // The shown element's id is saved for the next tap.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation5()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // At the first element that element is shown again.
          titleView.setText(conversations.get(a).getMessage5());
          subtitleView.setText(conversations.get(a).getExplanation5());
          activityTitleView.setText(conversations.get(a).getTitle5());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 4 and store its id
  private void showNextGroup4() {
    // Next for group position "4", using the 5-suffixed accessors.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Same scan, moving one element forward.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation5()) == currentId && b != conversations.size()) {
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation5()));
        try {
          // Past the last element this throws before anything is shown.
          titleView.setText(conversations.get(b + 1).getMessage5());
          subtitleView.setText(conversations.get(b + 1).getExplanation5());
          activityTitleView.setText(conversations.get(b + 1).getTitle5());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // The shown element's id is saved for the next tap.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation5()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // At the last element that element is shown again.
          titleView.setText(conversations.get(b).getMessage5());
          subtitleView.setText(conversations.get(b).getExplanation5());
          activityTitleView.setText(conversations.get(b).getTitle5());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the previous item of group 5 and store its id
  private void showPreviousGroup5() {
    // Group position "5" navigates with getIdConversation6 and the 6-suffixed texts.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Moves one element back from the stored id.
    for (int a = 0; a < conversations.size(); a++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(a).getIdConversation6()) == currentId && a != conversations.size()) {
        // The preceding index, which is -1 for the first element.
        int y = a - 1;
        try {
          // Index -1 throws, so the catch path runs.
          titleView.setText(conversations.get(y).getMessage6());
          subtitleView.setText(conversations.get(y).getExplanation6());
          activityTitleView.setText(conversations.get(y).getTitle6());
          Log.i("IDINTEGER_BEFORE", String.valueOf(currentId - 1));
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Saves the id now on screen.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(y).getIdConversation6()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // The first element stays on screen.
          titleView.setText(conversations.get(a).getMessage6());
          subtitleView.setText(conversations.get(a).getExplanation6());
          activityTitleView.setText(conversations.get(a).getTitle6());
          e.printStackTrace();
        }
      }
    }
  }

  // Show the next item of group 5 and store its id
  private void showNextGroup5() {
    // Next for group position "5", using the 6-suffixed accessors.
    SharedPreferences prefs = this.getSharedPreferences(
            getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
    currentId = prefs.getInt("idInteger", -1);
    if (currentId == -1) {
      currentId = Integer.parseInt(itemId);
    }
    // Moves one element forward from the stored id.
    for (int b = 0; b < conversations.size(); b++) {
      // ID of the item is pointed
      if (Integer.parseInt(conversations.get(b).getIdConversation6()) == currentId && b != conversations.size()) {
        Log.i("IDINTEGER_AFTER", String.valueOf(conversations.get(b).getIdConversation6()));
        try {
          // Throws when the match is the last element.
          titleView.setText(conversations.get(b + 1).getMessage6());
          subtitleView.setText(conversations.get(b + 1).getExplanation6());
          activityTitleView.setText(conversations.get(b + 1).getTitle6());
          // Store the id of the item now shown
          SharedPreferences.Editor editorPref = this.getSharedPreferences(
                  getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
          // Saves the id now on screen.
          editorPref.putInt("idInteger", Integer.parseInt(conversations.get(b + 1).getIdConversation6()));
          editorPref.apply();
        } catch (IndexOutOfBoundsException e) {
          // The last element stays on screen.
          titleView.setText(conversations.get(b).getMessage6());
          subtitleView.setText(conversations.get(b).getExplanation6());
          activityTitleView.setText(conversations.get(b).getTitle6());
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Starts one asynchronous load with a fresh request; the callbacks run after this returns, so
   * the field changes only later, in onAdLoaded.
   */
  public void loadInterstitialAd() {
    // Called from the SDK initialization callback and again after each dismissal or show failure.
    RewardedInterstitialAd.load(InfoDetailsConvActivity.this, "YOUR_AD_UNIT_ID",
            new AdRequest.Builder().build(),
            new RewardedInterstitialAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        // No new load starts from here, so after a failed load no ad appears on copy until the
        // activity is created again.
        Log.e("ContentValues", "onAdFailedToLoad");
      }

              @Override
              public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                // The field is null until a load succeeds and again once its ad is shown, and the
                // null check before show relies on that. A failed load leaves the field null.
                interstitialAd = ad;

                // The callback is attached before the ad can be shown, because the copy handler
                // reaches show only once the field set just above is non-null.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                    Log.i("ContentValues", "onAdDismissedFullScreenContent");
                    // The shown ad was dropped at the copy tap; a new load sets interstitialAd when it
                    // finishes.
                    loadInterstitialAd();
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.i("ContentValues", "onAdFailedToShowFullScreenContent");
                    // A show failure also requests a replacement ad, the same as a dismissal.
                    loadInterstitialAd();
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                    Log.i("ContentValues", "onAdShowedFullScreenContent");
                  }
                });
                Log.e("ContentValues", "onAdLoaded");
              }
    });
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_details_conv);

    // FLAG_FULLSCREEN hides the status bar while this window is in front.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Initialize the Mobile Ads SDK.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The first rewarded ad request waits for SDK initialization; until it loads, copy taps
        // only copy.
        loadInterstitialAd();
      }
    });

    adView = findViewById(R.id.adView);

    AdRequest adRequest = new AdRequest.Builder().build();

    // The banner loads on its own, separately from the rewarded ad.
    adView.loadAd(adRequest);
    //ActionBar stuffs
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // Default title, replaced below when a non-empty titleTop extra arrives.
    getSupportActionBar().setTitle("Favoris");

    titleView = (TextView) findViewById(R.id.title);
    subtitleView = (TextView) findViewById(R.id.title2);
    activityTitleView = (TextView) findViewById(R.id.titleActivity);
    overflowButton = (Button) findViewById(R.id.overflow);
    backImage = (ImageView) findViewById(R.id.back);
    nextImage = (ImageView) findViewById(R.id.next);
    cardView0   = findViewById(R.id.card_view0);
    cardView   = findViewById(R.id.card_view);
    cardView2   = findViewById(R.id.card_view2);
    shareImage = (ImageView) findViewById(R.id.shareText);
    // The rest of setup needs the full set of extras. The first exception skips every later step,
    // including the share and arrow listeners, and runs the catch branch instead.
    try {
      // getting the title if available
      titleTop = getIntent().getStringExtra("titleTop");
      // A missing titleTop extra makes equals throw NullPointerException here, before any other
      // extra is read.
      if (titleTop.equals("")){
        getSupportActionBar().setTitle("Favoris");
      } else {
        getSupportActionBar().setTitle(titleTop);
      }
      activityTitle = getIntent().getStringExtra("stActivity");
      message = getIntent().getStringExtra("message");
      explanation = getIntent().getStringExtra("explanation");
      groupPosition = getIntent().getStringExtra("group_position");
      // the type "type" hides the navigation arrows
      type = getIntent().getStringExtra("type");

      // A missing type extra throws here in the same way, leaving both arrows in their layout
      // state.
      if (type.equals("type")) {
        backImage.setVisibility(View.GONE);
        nextImage.setVisibility(View.GONE);
      } else {
        backImage.setVisibility(View.VISIBLE);
        nextImage.setVisibility(View.VISIBLE);
      }
      // All three cards get the same dark grey background.
      cardView.             setCardBackgroundColor(this.getResources().getColor(R.color.material_grey_800));
      cardView2.           setCardBackgroundColor(this.getResources().getColor(R.color.material_grey_800));
      cardView0.             setCardBackgroundColor(this.getResources().getColor(R.color.material_grey_800));
      // The cast needs the extra to be an ArrayList of UserProfile; a missing extra leaves
      // conversations null.
      conversations = (ArrayList<UserProfile>) getIntent().getSerializableExtra("listdataConv");

      // Reset the stored navigation position
      SharedPreferences.Editor editorPref = this.getSharedPreferences(
              getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
      // Removing the key restores the -1 default, so the first arrow tap starts from the id extra
      // rather than a position left by an earlier visit.
      editorPref.remove("idInteger");
      editorPref.apply();

      // id of the item shown first
      itemId = getIntent().getStringExtra("id");
      Log.i("IDID", String.valueOf(itemId));

      // The first screen is drawn from the stActivity, message and explanation extras, not from
      // the list; the arrows then move from the list item whose id equals the id extra.
      activityTitleView.setText(activityTitle);
      titleView.setText(message);
      subtitleView.setText(explanation);
      // ScrollingMovementMethod lets long text scroll inside the view's bounds.
      titleView.setMovementMethod(new ScrollingMovementMethod());
      subtitleView.setMovementMethod(new ScrollingMovementMethod());

      /**
       * Share text you read
       */
      shareImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Shares whatever titleView shows at tap time, so after navigation it is the message
          // moved to.
          shareText(titleView.getText().toString());
        }
      });

      overflowButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager) InfoDetailsConvActivity.this
                  .getSystemService(Context.CLIPBOARD_SERVICE);
          // Only the main message is copied, not the explanation or the title.
          android.content.ClipData clip = android.content.ClipData.newPlainText(
                  "label", titleView.getText().toString());
          clipboard.setPrimaryClip(clip);
          Toast toast = Toast.makeText(InfoDetailsConvActivity.this,
                  "Copié !", Toast.LENGTH_SHORT);
          toast.show();
          try {
            // The ad shows on the first copy after a successful load; later copies only copy until
            // the next load finishes.
            if (interstitialAd != null) {
              // The activity is both the host and the reward listener.
              interstitialAd.show(InfoDetailsConvActivity.this, InfoDetailsConvActivity.this);
              // An ad shows once; the next one comes from the load its callbacks start.
              interstitialAd = null;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

      /**
       * Click backImage to view the previous conversations.
       */
      backImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The group position selects which ids and texts are used to navigate
          switch (groupPosition) {
            // Each position's methods read accessors numbered one higher, so "0" uses the
            // 1-suffixed ids and texts.
            case "0":
              showPreviousGroup0();
              break;
            case "1":
              showPreviousGroup1();
              break;
            case "2":
              showPreviousGroup2();
              break;
            case "3":
              showPreviousGroup3();
              break;
            case "4":
              showPreviousGroup4();
              break;
            case "5":
              showPreviousGroup5();
              break;
            case "6":
              showPreviousGroup6();
              break;
            case "7":
              showPreviousGroup7();
              break;
          }
        }
      });

      /**
       * Click nextImage to view the next conversations
       */
      nextImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The group position selects which ids and texts are used to navigate
          switch (groupPosition) {
            // A position outside "0" to "7" matches no case, and the tap does nothing.
            case "0":
              showNextGroup0();
              break;
            case "1":
              showNextGroup1();
              break;
            case "2":
              showNextGroup2();
              break;
            case "3":
              showNextGroup3();
              break;
            case "4":
              showNextGroup4();
              break;
            case "5":
              showNextGroup5();
              break;
            case "6":
              showNextGroup6();
              break;
            case "7":
              showNextGroup7();
              break;
          }
        }
      });

    } catch (Exception e) {
      // Fallback when setup throws: only the message and explanation extras are shown, and the
      // share icon and arrows keep no listener.
      message = getIntent().getStringExtra("message");
      explanation = getIntent().getStringExtra("explanation");
      titleView.setText(message);
      subtitleView.setText(explanation);
      e.printStackTrace();

      // Replaces any copy listener set in the try, so in this branch copy never shows an ad.
      overflowButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager)
                  getSystemService(Context.CLIPBOARD_SERVICE);
          android.content.ClipData clip = android.content.ClipData.newPlainText(
                  "label", titleView.getText().toString());
          clipboard.setPrimaryClip(clip);
          Toast toast = Toast.makeText(InfoDetailsConvActivity.this,
                  "Copié !", Toast.LENGTH_SHORT);
          toast.show();
        }
      });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the action bar's up arrow is handled; it closes this activity.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
        break;
    }
    // super runs for every item, including home.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    // Registering on every resume points the app-wide listener back at this activity.
    super.onResume();
    // register connection status listener
    AppController.getInstance().setConnectivityListener(this);
  }

  @Override
  public void onConnectivityChanged(boolean isConnected) {
    // Stores the latest network status in connected.
    connected = isConnected;
  }
}
