package scheduling

/**
 * How a permission policy launches its request; BlockScheduler carries the launch block.
 */
abstract class Scheduler
