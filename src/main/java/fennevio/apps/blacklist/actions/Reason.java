/*
 * Carries one call or SMS, incoming or not, through the blocking pipeline. The constructor
 * requires exactly one of call data or SMS data, which fixes the type, and turns a null address or
 * null groups into empty values. Only the first decision made through resolveCall, blockSms or
 * allowSms notifies the BlockStateListener, and not even that one when skipCallback is set. Later
 * decisions only overwrite the blocked flag. The resolved contact and the template placeholders
 * are computed lazily and cached.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.phone.CallBlockMode;
import fennevio.apps.blacklist.phone.CallData;
import fennevio.apps.blacklist.phone.BlockStateListener;
import fennevio.apps.blacklist.phone.MultipartSms;
import fennevio.apps.blacklist.utils.BlacklistEntry;
import fennevio.apps.blacklist.utils.PhoneUtils;

import java.util.Arrays;

import tiny.lib.misc.utils.StringUtils;

import unnamed.ProfileListEntry;
import unnamed.EntryMatcher;
import unnamed.ProfileListStore;

public class Reason {

	private final BlockStateListener listener;

	public final CallData callInfo;
	public final MultipartSms smsInfo;
	public final String address;
	public final String addressLower;

	public final int ruleId;

	public ProfileListStore id;
	private ReasonPlaceholders placeholders;
	public final ReasonType type;
	public final boolean incoming;
	public final String[] groups;
	public final boolean skipCallback;

	public ProfileListEntry actionChain;

	/**
	 * decided becomes true on the first decision and stays true; blocked reflects the most recent
	 * decision.
	 */
	private boolean decided;
	private boolean blocked;

	private boolean unusedFlag = false;

	/**
	 * Set only by markHandled and never cleared.
	 */
	private boolean handled = false;
	public EntryMatcher entryMatcher;

	private BlacklistEntry resolvedContact;

	public Reason(BlockStateListener listener, String address, CallData callInfo, MultipartSms smsInfo, boolean incoming, String[] groups, boolean skipCallback) {
		// Passing neither call nor SMS data throws NullPointerException; passing both throws
		// RuntimeException.
		if(callInfo == null && smsInfo == null) {
			throw new NullPointerException("Reason can't be without any call or sms");
		}

		if(callInfo != null && smsInfo != null) {
			throw new RuntimeException("Reason can't be with sms and call in same time");
		}

		this.listener = listener;
		this.callInfo = callInfo;
		this.smsInfo = smsInfo;
		this.address = address == null ? "" : address;
		// toLowerCase() here uses the default locale's rules.
		this.addressLower = this.address.toLowerCase();

		// The number of trailing digits compared when matching numbers.
		this.ruleId = AppConfig.getNumberDigitComparison();

		this.type = callInfo != null ? ReasonType.Call : ReasonType.Sms;
		this.incoming = incoming;
		this.groups = groups != null ? groups : new String[0];
		this.skipCallback = skipCallback;
	}

	public final void markHandled() {
		handled = true;
	}

	public final boolean isHandled() {
		return handled;
	}

	public final boolean isDecided() {
		return decided;
	}

	public final boolean isBlocked() {
		return blocked;
	}

	/**
	 * Whether blocking is on at all: with the service off every call and SMS is allowed.
	 */
	public final boolean isEnabled() {
		return AppConfig.isServiceEnabled();
	}

	public final void resolveCall(CallBlockMode mode) {
		// Calling this on an SMS reason throws.
		if(type != ReasonType.Call) {
			throw new RuntimeException("Reason type is not a call");
		}

		// The listener hears only the first decision. For example, a non-Allow mode followed by
		// Allow notifies once with the first mode but leaves blocked false.
		if(!decided && !skipCallback) {
			listener.onBlockModeChanged(this, mode);
		}

		decided = true;
		// Any mode other than Allow counts as blocked.
		blocked = mode != CallBlockMode.Allow;
	}

	public final void blockSms() {
		if(type != ReasonType.Sms) {
			throw new RuntimeException("Reason type is not a sms");
		}

		if(!decided && !skipCallback) {
			listener.onBlockEnabledChanged(this, true);
		}

		decided = true;
		blocked = true;
	}

	public final void allowSms() {
		if(type != ReasonType.Sms) {
			throw new RuntimeException("Reason type is not a sms");
		}

		if(!decided && !skipCallback) {
			listener.onBlockEnabledChanged(this, false);
		}

		decided = true;
		blocked = false;
	}

	/**
	 * A failed lookup is replaced by a BlacklistEntry built from the address, so callers never get
	 * null and the lookup is not repeated.
	 */
	public final BlacklistEntry getResolvedContact() {
		if(resolvedContact != null) {
			return resolvedContact;
		}

		resolvedContact = PhoneUtils.findContact(address);
		if(resolvedContact == null) {
			resolvedContact = new BlacklistEntry(null, address);
		}

		return resolvedContact;
	}

	public final String expandTemplate(String s) {
		if(!StringUtils.isEmpty((CharSequence) s)) {
			if(resolvedContact == null) {
				getResolvedContact();
			}

			// Placeholders are built once and cached, so a later change to entryMatcher or the
			// contact does not update them.
			if(placeholders == null) {
				placeholders = new ReasonPlaceholders(this);
			}

			// The longer tokens go first so that the "$name" replacement does not break them; e.g.
			// "From $name.or.number" becomes "From " followed by nameOrNumber, and "$number" maps
			// to displayName. An empty or null input is returned unchanged.
			s = s.replace("$name.and.number", placeholders.nameAndNumber)
					.replace("$name.or.number", placeholders.nameOrNumber)
					.replace("$name", placeholders.name)
					.replace("$number", placeholders.displayName)
					.replace("$body", placeholders.body);
		}

		return s;
	}

	@Override
	public String toString() {
		final StringBuilder s = new StringBuilder(super.toString()).append("{");

		s.append("t=").append(type).append(", n='").append(address).append("', inp=").append(incoming).append(", grp=").append(Arrays.toString(groups));

		if(type == ReasonType.Sms) {
			// For an SMS reason, smsInfo is non-null by the constructor's check.
			s.append(", body=").append(smsInfo.body);
		}

		s.append("}");

		return s.toString();
	}
}
