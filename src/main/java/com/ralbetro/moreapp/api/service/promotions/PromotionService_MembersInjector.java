/*
 * Sets the specification field of an existing PromotionService. It can do this from a held
 * provider through injectMembers, or directly through the static method, which
 * PromotionService_Factory also calls after creating a service.
 */
package com.ralbetro.moreapp.api.service.promotions;

import dagger.MembersInjector;

public final class PromotionService_MembersInjector implements MembersInjector<PromotionService> {
  private final javax.inject.Provider<PromotionServiceSpecification> promotionServiceSpecificationProvider;

  public PromotionService_MembersInjector(javax.inject.Provider<PromotionServiceSpecification> promotionServiceSpecificationProvider) {
    this.promotionServiceSpecificationProvider = promotionServiceSpecificationProvider;
  }

  public static MembersInjector<PromotionService> create(javax.inject.Provider<PromotionServiceSpecification> promotionServiceSpecificationProvider) {
    return new PromotionService_MembersInjector(promotionServiceSpecificationProvider);
  }

  @Override
  public void injectMembers(PromotionService instance) {
    // Asks the provider on every call, so each injection may receive a different specification
    // instance.
    injectPromotionServiceSpecification(instance, promotionServiceSpecificationProvider.get());
  }

  public static void injectPromotionServiceSpecification(PromotionService instance, PromotionServiceSpecification promotionServiceSpecification) {
    // A plain field write, which works because the field is package-private and this class is in
    // the same package.
    instance.promotionServiceSpecification = promotionServiceSpecification;
  }
}
