/*
 * Declares one method that maps a prompt key to a d_2.
 */
package app.prompt;

import com.onesignal.inAppMessages.internal.prompt.impl.d_2;

public interface PromptFactory {
    d_2 createPrompt(String promptKey);
}
