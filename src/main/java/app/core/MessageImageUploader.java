/*
 * Gathers every image string from the registry's message entries, fetches each one and records the
 * list under the messageImages key. Each image in each non-empty group of each entry is added to a
 * list and fetched by running an ImageStore.FetchTask directly on the calling thread, so run
 * returns only after all fetches finish. When at least one image was found the list is saved; when
 * none was found, or there are no entries, the stored list is cleared.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

final class MessageImageUploader implements Runnable {

    private ConfigRegistry registry;

    MessageImageUploader(ConfigRegistry configRegistry) {
        this.registry = configRegistry;
    }

    @Override
    public final void run() {
        if ((this.registry.messageEntries != null) && (this.registry.messageEntries.size() > 0)) {
            ArrayList images = new ArrayList();
            Iterator entryIterator = this.registry.messageEntries.iterator();
            // The loop ends only through the returns below, once the iterator is exhausted: one
            // entry with groups [a, b] and [] saves [a, b], while entries without groups clear the
            // list.
            while (true) {
                if (!entryIterator.hasNext()) {
                    if (images.size() > 0) {
                        ImageStore.saveList("messageImages", images);
                        return;
                    }
                    ImageStore.clearList("messageImages");
                    return;
                }
                MessageEntry entry = (MessageEntry) entryIterator.next();
                if ((entry.imageGroups != null) && (entry.imageGroups.size() > 0)) {
                    Iterator groupIterator = entry.imageGroups.iterator();
                    while (groupIterator.hasNext()) {
                        ArrayList group = (ArrayList) groupIterator.next();
                        if (group.size() > 0) {
                            Iterator imageIterator = group.iterator();
                            while (imageIterator.hasNext()) {
                                String image = (String) imageIterator.next();
                                images.add(image);
                                // Duplicates are neither filtered from the list nor skipped when
                                // fetching.
                                new ImageStore.FetchTask(image, null, "messageImages", (byte) 0).run();
                            }
                        }
                    }
                }
            }
        }
        ImageStore.clearList("messageImages");
    }
}
