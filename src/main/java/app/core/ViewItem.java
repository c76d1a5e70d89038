/*
 * Wraps one non-null value as a resource of size one whose recycle does nothing. Also holds static
 * helpers that format phone numbers, amounts and currency, test for blank text and today's date,
 * and show an upgrade notice built from session values or saved preferences.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ViewItem <T> implements Resource<T> {
	private T value;

	public ViewItem() {
	}

	/**
	 * Only this constructor rejects null; the no-argument one leaves value null.
	 */
	public ViewItem(T arg) {
		if(arg==null) {
			throw new NullPointerException("Data must not be null");
		};
		
		this.value = arg;
	}

	@Override
	public final T get() {
		return this.value;
	}

	@Override
	public final int getSize() {
		return 1;
	}

	@Override
	public final void recycle() {
		
	}	
	/**
	 * Splits after the third and sixth characters, so 5551234567 becomes 555-123-4567; a non-blank
	 * string shorter than six characters makes substring throw StringIndexOutOfBoundsException.
	 */
	public static String formatPhoneNumber(String number) {
		if (number != null && !number.trim().isEmpty()) {
			String part1 = number.substring(0, 3);
			String part2 = number.substring(3, 6);
			String part3 = number.substring(6, number.length());
			number = part1 + "-" + part2 + "-" + part3;
		}
		return number;
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isToday(String dateString){
	    // The pattern has no year, so only day and month are compared; month names are parsed in
	    // the default locale.
	    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
	    try {
	        Date d = sdf.parse(dateString);
	        return d.getDate() == new Date().getDate() &&
	          d.getMonth() == new Date().getMonth();
	    } catch (ParseException ex) {
	        return false;
	    }
	}

	public static String formatAmount(String amount) {
		// Always two decimals with a dot, whatever the device locale: 3.456 gives 3.46 and 5 gives
		// 5.00.
		DecimalFormat format = new DecimalFormat("0.00");
		format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		try {
			amount = format.format(Double.valueOf(amount));
		} catch (NumberFormatException e) {
			// not a number: the input is returned unchanged
		}
		return amount;
	}

	public static String formatCurrency(String amount) {
		StringBuffer sb = new StringBuffer(formatAmount(amount));
		Context context = DirectExpressCleaner.getInstance().context;
		// A positive amount gets a leading dollar sign, so 12.5 gives $12.50; for a negative one
		// the minus is replaced by a dollar sign and the result, such as $7.00 for -7, is passed
		// to the negative-prefix string resource.
		return sb.toString().startsWith("-") ? context.getString(
				R.string.n_currency_prefix_negative, sb.replace(0, 1, "$")) : sb
				.insert(0, "$").toString();
	}

	/**
	 * Message and URL come from the session first; otherwise they are read from preferences and
	 * written back onto the session.
	 */
	public static void showUpgradeDialog(final BaseActivity activity) {
		UserSession messageSession = UserSession.getInstance();
		final String upgradeMessage;
		if (messageSession.upgradeMessage != null) {
			upgradeMessage = messageSession.upgradeMessage;
		} else {
			upgradeMessage = UserSession.prefs.getString("UPGRADE_MESSGE", null);
			messageSession.upgradeMessage = upgradeMessage;
		}
		UserSession urlSession = UserSession.getInstance();
		final String url;
		if (urlSession.upgradeUrl != null) {
			url = urlSession.upgradeUrl;
		} else {
			url = UserSession.prefs.getString("UPGRADE_URL", null);
			urlSession.upgradeUrl = url;
		}
		DirectExpressCleaner.getInstance();
		final String lastMessage = UserSession.getInstance().lastMessage;

		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
			
		LayoutInflater factory = LayoutInflater.from(activity);

		// With no message in either place, no dialog is shown.
		if (upgradeMessage != null) {
			final View alertDialogView = factory.inflate(
					R.layout.custom_alertdialog, null);

			builder.setView(alertDialogView);
			final android.app.AlertDialog alertDialog = builder.create();

			alertDialog.setCancelable(false);
			// Called before show, because window features have to be requested before the dialog
			// sets its content.
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			TextView title = (TextView) alertDialogView
					.findViewById(R.id.alert_title);
			TextView message = (TextView) alertDialogView
					.findViewById(R.id.alert_message);
			Button dismissButton = (Button) alertDialogView
					.findViewById(R.id.alert_dismiss_btn);
			Button upgradeButton = (Button) alertDialogView
					.findViewById(R.id.alert_upgrade_btn);

			title.setText("Direct Express");
			message.setText(upgradeMessage);
			// No URL, or a URL of "false", means dismiss only, with no upgrade option.
			if (url == null || url.equals("false")) {
				// Hide the upgrade button
				upgradeButton.setVisibility(View.GONE);
				dismissButton.setOnClickListener(new NoticeDismissListener(activity, alertDialog));
			} else {
				// With this last-message value the upgrade button stays hidden even though a URL
				// exists, but dismissing still goes through UpgradeDismissListener.
				if("OPTIONAL_MESSAGE_ONLY".equalsIgnoreCase(lastMessage)){
					upgradeButton.setVisibility(View.GONE);
				}else{
					upgradeButton.setVisibility(View.VISIBLE);
					upgradeButton.setOnClickListener(new UpgradeDismissListener(alertDialog, lastMessage, activity));
				}

				dismissButton.setOnClickListener(new UpgradeDismissListener(alertDialog, lastMessage, activity));

			}

			alertDialog.show();
			// Clear saved alert after showing
			UserSession.getInstance().setUpgradeUrl(null);
			UserSession.getInstance().setUpgradeMessage(null);
		}
	}
}
