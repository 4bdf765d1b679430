// Stand-in for OneSignal's InAppMessagePrompt: no members are used.
package com.onesignal.inAppMessages.internal.prompt.impl;

public abstract class d_2 {
}
