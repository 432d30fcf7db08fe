// Stand-in for firebase-jobdispatcher's Job and its builder. Constraints and lifetime are not kept,
// as the driver does not check them.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class Job implements JobParameters {

    final Class<? extends JobService> service;
    final String tag;
    final JobTrigger trigger;
    final boolean replaceCurrent;
    final boolean recurring;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.trigger = builder.trigger;
        this.replaceCurrent = builder.replaceCurrent;
        this.recurring = builder.recurring;
    }

    /** No caller sets extras. */
    @Override
    public Bundle getExtras() {
        return null;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private JobTrigger trigger = new JobTrigger(0);
        private boolean replaceCurrent;
        private boolean recurring;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The constraints are dropped here, while the real builder keeps them on the job.
         */
        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /**
         * The lifetime is dropped here, unlike in the real builder.
         */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        /**
         * Checks only service and tag, unlike the real builder, which validates the whole job.
         */
        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
