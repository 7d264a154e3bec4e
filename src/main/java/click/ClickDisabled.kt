package click

/**
 * Marks a fragment that does not take clicks passed on by its activity; top-fragment lookups
 * skip it.
 */
interface ClickDisabled
