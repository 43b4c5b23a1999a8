/*
 * Static pass-throughs that each set one option on a platform builder: contextual actions, bubble
 * metadata, system-generated contextual actions, edit-choices mode for remote input, long-lived
 * shortcuts, and the persons on a shortcut. Each mutates the given builder in place and returns
 * nothing, so callers keep using the same builder afterwards.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.app.RemoteInput;
import android.content.pm.ShortcutInfo;

public final class NotificationBuilderHelper {
    public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }

    public static void setBubbleMetadata(Notification.Builder builder, final Notification.BubbleMetadata metadata) {
        builder.setBubbleMetadata(metadata);
    }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void setEditChoicesBeforeSending(RemoteInput.Builder builder, int choice) {
        builder.setEditChoicesBeforeSending(choice);
    }

    public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }
}
