/*
 * Callback that SettingsStore invokes, in registration order, for each fired event.
 */
package com.daltevex.preferences;

import java.io.Serializable;

/**
 * A settings listener.
 *
 */
public interface SettingsListener extends Serializable {
	void settingChanged(SettingsEvent e);
}
