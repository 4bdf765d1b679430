// Stand-in for OneSignal's Play-services upgrade prompt: it never appears here.
package com.onesignal.notifications.internal.registration.impl;

public final class d_2 {
}
