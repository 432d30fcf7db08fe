// Stand-in for firebase-jobdispatcher's Job and its builder.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class Job implements JobParameters {

    final Class<? extends JobService> service;
    final String tag;
    final int[] constraints;
    final JobTrigger trigger;
    final int lifetime;
    final boolean replaceCurrent;
    final boolean recurring;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.constraints = builder.constraints;
        this.trigger = builder.trigger;
        this.lifetime = builder.lifetime;
        this.replaceCurrent = builder.replaceCurrent;
        this.recurring = builder.recurring;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /** No caller sets extras. */
    @Override
    public Bundle getExtras() {
        return null;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private int[] constraints = new int[0];
        private JobTrigger trigger = new JobTrigger(0, 30);
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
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

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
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

        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
