package com.ralbetro.moreapp.api.service.points.transactionhistory.transaction;

/**
 * Kept as a separate type so burns can be told apart from earns by class alone.
 */
public class BurnTransaction extends TransactionEntry {
    // Same implementation as parent class
}
