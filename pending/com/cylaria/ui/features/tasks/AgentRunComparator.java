/*
 * Orders AgentRun objects by their startedAt values and leaves the comparison itself to
 * LocaleUtils.compareNullable; mode only picks a switch branch, and every branch casts and
 * compares the same way.
 */
package com.cylaria.ui.features.tasks;

import app.support.LocaleUtils;

import com.cylaria.core.agentrun.AgentRun;

import java.util.Comparator;

/**
 * Implements the raw Comparator, so compare receives Objects and casts them; an argument that is
 * not an AgentRun throws ClassCastException.
 */
public final class AgentRunComparator implements Comparator {
    public final int mode;

    public AgentRunComparator(int mode) {
        this.mode = mode;
    }

    // Both modes order runs by their start time.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                AgentRun run = (AgentRun) obj;
                AgentRun agentRun = (AgentRun) obj2;
                return LocaleUtils.compareNullable(run.startedAt, agentRun.startedAt);
            default:
                AgentRun run2 = (AgentRun) obj;
                AgentRun agentRun2 = (AgentRun) obj2;
                return LocaleUtils.compareNullable(run2.startedAt, agentRun2.startedAt);
        }
    }
}
