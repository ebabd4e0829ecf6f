package com.ralbetro.moreapp.api.service.points.transactionhistory.transaction;

/**
 * Kept as a separate type so earns can be told apart from burns by class alone.
 */
public class EarnTransaction extends TransactionEntry {
    // Same implementation as parent class
}
