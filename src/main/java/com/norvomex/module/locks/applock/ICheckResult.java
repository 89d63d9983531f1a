package com.norvomex.module.locks.applock;

/**
 * Handed to PatternFragment.createPatternView by the view that shows the pattern.
 */
public interface ICheckResult {
}
