package androidx.core.app;

import android.content.Intent;

/**
 * JobIntentService that survives the platform's SecurityException/IllegalArgumentException when
 * dequeuing or completing work after its job was cancelled. It lives in androidx.core.app because
 * dequeueWork and GenericWorkItem are package-private there.
 */
public abstract class FixedJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            GenericWorkItem workItem = super.dequeueWork();
            return workItem == null ? null : new FixedGenericWorkItem(workItem);
        } catch (SecurityException e) {
            // The job is no longer active: there is nothing left to process.
            return null;
        }
    }

    private static final class FixedGenericWorkItem implements GenericWorkItem {
        private final GenericWorkItem workItem;

        FixedGenericWorkItem(GenericWorkItem workItem) {
            this.workItem = workItem;
        }

        @Override
        public Intent getIntent() {
            return workItem.getIntent();
        }

        @Override
        public void complete() {
            try {
                workItem.complete();
            } catch (SecurityException | IllegalArgumentException e) {
                // The work item was already finished or its job was stopped.
            }
        }
    }
}
