/*
 * Builds PromotionService instances for dependency injection. Each get creates a new service
 * through its no-argument constructor and then sets its specification from the provider, using the
 * static method on PromotionService_MembersInjector.
 */
package com.ralbetro.moreapp.api.service.promotions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionService_Factory implements Factory<PromotionService> {
  private final Provider<PromotionServiceSpecification> promotionServiceSpecificationProvider;

  public PromotionService_Factory(Provider<PromotionServiceSpecification> promotionServiceSpecificationProvider) {
    this.promotionServiceSpecificationProvider = promotionServiceSpecificationProvider;
  }

  @Override
  public PromotionService get() {
    PromotionService instance = newInstance();
    // The field is set only after construction, so the specification is still null while the
    // service's constructor runs. Each call asks the provider again.
    PromotionService_MembersInjector.injectPromotionServiceSpecification(instance, promotionServiceSpecificationProvider.get());
    return instance;
  }

  public static PromotionService_Factory create(Provider<PromotionServiceSpecification> promotionServiceSpecificationProvider) {
    return new PromotionService_Factory(promotionServiceSpecificationProvider);
  }

  public static PromotionService newInstance() {
    return new PromotionService();
  }
}
