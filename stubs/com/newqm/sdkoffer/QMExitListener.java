// Stand-in for the QuMi ad SDK's exit listener.
package com.newqm.sdkoffer;

public interface QMExitListener {
	void onExit();
}
