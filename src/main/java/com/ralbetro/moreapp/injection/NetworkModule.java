package com.ralbetro.moreapp.injection;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.ralbetro.moreapp.api.retrofit.interceptors.AuthorizationInterceptor;
import com.ralbetro.moreapp.api.service.clubs.CustomerClubIdTypeAdapter;
import com.ralbetro.moreapp.api.service.clubs.adapters.MembershipStatusIdTypeAdapter;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.api.service.goodtogrow.GoodToGrowService;
import com.ralbetro.moreapp.api.service.location.StoreService;
import com.ralbetro.moreapp.api.service.customer.card.CustomerCardNumber;
import com.ralbetro.moreapp.api.service.customer.card.CustomerCardNumberTypeAdapter;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningHoursTypeAdapter;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningTimes;
import com.ralbetro.moreapp.api.service.login.LoginService;
import com.ralbetro.moreapp.api.service.notifications.PushTokenService;
import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.api.service.points.PointsService;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotionStatus;
import com.ralbetro.moreapp.api.service.promotions.PromotionService;
import com.ralbetro.moreapp.api.service.promotions.PromotionServiceSpecification;
import com.ralbetro.moreapp.api.service.promotions.PromotionService_Factory;
import com.ralbetro.moreapp.api.service.promotions.MarketingAttributes;
import com.ralbetro.moreapp.api.service.promotions.member.BasketMember;
import com.ralbetro.moreapp.api.service.promotions.member.CustomerMember;
import com.ralbetro.moreapp.api.service.promotions.member.DepartmentMember;
import com.ralbetro.moreapp.api.service.promotions.member.Member;
import com.ralbetro.moreapp.api.service.promotions.member.PointsMember;
import com.ralbetro.moreapp.api.service.promotions.member.ProductMember;
import com.ralbetro.moreapp.api.service.promotions.member.StoreMember;
import com.ralbetro.moreapp.api.service.promotions.promotion.BroadcastPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.ContinuityPointsPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.ContinuityPointsSpendPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.FixedPoints;
import com.ralbetro.moreapp.api.service.promotions.promotion.FixedPriceMultiBuy;
import com.ralbetro.moreapp.api.service.promotions.promotion.FixedPriceSimple;
import com.ralbetro.moreapp.api.service.promotions.promotion.PointsEverySpend;
import com.ralbetro.moreapp.api.service.promotions.promotion.PointsMultiplier;
import com.ralbetro.moreapp.api.service.promotions.promotion.ProductPointsPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.SimplePointsPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.SimplePricePromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.StretchSpend;
import com.ralbetro.moreapp.api.service.promotions.promotion.StretchSpendPoints;
import com.ralbetro.moreapp.api.service.promotions.promotion.UnknownPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.collector.WeeklyCollectorPointsPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.trigger.Trigger;
import com.ralbetro.moreapp.api.service.promotions.promotion.trigger.UnknownTrigger;
import com.ralbetro.moreapp.api.service.promotions.promotion.trigger.WeeklyCollectorPointsBonusTrigger;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;
import com.ralbetro.moreapp.myclubs.status.creator.MembershipStatus;
import com.ralbetro.moreapp.utility.PreferenceStore;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson with the API's adapters, and the server's HTTP client.
 */
@Module
public class NetworkModule {

    /** JSON field that names the subtype of a promotion, member or trigger: its class's simple name. */
    static final String TYPE_FIELD = "type";

    /** System property that points the app at its API server. */
    public static final String API_URL_PROPERTY = "moreapp.api.url";

    static final String DEFAULT_API_URL = "http://localhost:8080/";

    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient(PreferenceStore preferenceStore) {
        return new OkHttpClient.Builder()
                .addInterceptor(new AuthorizationInterceptor(preferenceStore))
                .build();
    }

    @Provides
    @Singleton
    static Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Provides
    static PromotionServiceSpecification providePromotionServiceSpecification(Retrofit retrofit) {
        return retrofit.create(PromotionServiceSpecification.class);
    }

    @Provides
    static PromotionService providePromotionService(Provider<PromotionServiceSpecification> specification) {
        return PromotionService_Factory.create(specification).get();
    }

    @Provides
    static CustomerService provideCustomerService(Retrofit retrofit) {
        return retrofit.create(CustomerService.class);
    }

    @Provides
    static StoreService provideStoreService(Retrofit retrofit) {
        return retrofit.create(StoreService.class);
    }

    @Provides
    static OtpService provideOtpService(Retrofit retrofit) {
        return retrofit.create(OtpService.class);
    }

    @Provides
    static PointsService providePointsService(Retrofit retrofit) {
        return retrofit.create(PointsService.class);
    }

    @Provides
    static GoodToGrowService provideGoodToGrowService(Retrofit retrofit) {
        return retrofit.create(GoodToGrowService.class);
    }

    @Provides
    static LoginService provideLoginService(Retrofit retrofit) {
        return retrofit.create(LoginService.class);
    }

    @Provides
    static PushTokenService providePushTokenService(Retrofit retrofit) {
        return retrofit.create(PushTokenService.class);
    }

    @Provides
    @Singleton
    public static Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(CustomerClubId.class, new CustomerClubIdTypeAdapter())
                .registerTypeAdapter(MembershipStatus.class, new MembershipStatusIdTypeAdapter())
                .registerTypeAdapter(CustomerCardNumber.class, new CustomerCardNumberTypeAdapter())
                .registerTypeAdapter(OpeningTimes.class, new OpeningHoursTypeAdapter())
                .registerTypeAdapter(CustomerPromotionStatus.class, new CustomerPromotionStatus.CustomerPromotionStatusAdapter())
                .registerTypeAdapter(MarketingAttributes.Club.class, new MarketingAttributes.Club.ClubTypeAdapter())
                .registerTypeAdapterFactory(new TypeTagged<>(Promotion.class, UnknownPromotion.class,
                        BroadcastPromotion.class, ContinuityPointsPromotion.class, ContinuityPointsSpendPromotion.class,
                        FixedPoints.class, FixedPriceMultiBuy.class, FixedPriceSimple.class, PointsEverySpend.class,
                        PointsMultiplier.class, ProductPointsPromotion.class, SimplePointsPromotion.class,
                        SimplePricePromotion.class, StretchSpend.class, StretchSpendPoints.class,
                        WeeklyCollectorPointsPromotion.class))
                .registerTypeAdapterFactory(new TypeTagged<>(Trigger.class, UnknownTrigger.class,
                        WeeklyCollectorPointsBonusTrigger.class))
                .registerTypeAdapterFactory(new TypeTagged<>(Member.class, null,
                        BasketMember.class, CustomerMember.class, DepartmentMember.class, PointsMember.class,
                        ProductMember.class, StoreMember.class))
                .create();
    }

    /**
     * Writes and reads the subtypes of an abstract model with a type tag. A tag that names no
     * registered subtype is read as the unknown subtype where the model has one.
     */
    static class TypeTagged<B> implements TypeAdapterFactory {
        private final RuntimeTypeAdapterFactory<B> tagged;
        private final Set<String> labels = new HashSet<>();
        private final Class<? extends B> unknownType;

        @SafeVarargs
        TypeTagged(Class<B> baseType, Class<? extends B> unknownType, Class<? extends B>... subtypes) {
            this.tagged = RuntimeTypeAdapterFactory.of(baseType, TYPE_FIELD);
            this.unknownType = unknownType;
            for (Class<? extends B> subtype : subtypes) {
                register(subtype);
            }
            if (unknownType != null) {
                register(unknownType);
            }
        }

        private void register(Class<? extends B> subtype) {
            tagged.registerSubtype(subtype);
            labels.add(subtype.getSimpleName());
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final TypeAdapter<T> delegate = tagged.create(gson, type);
            if (delegate == null || unknownType == null) {
                return delegate;
            }
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element != null && element.isJsonObject()) {
                        JsonObject object = element.getAsJsonObject();
                        JsonElement tag = object.get(TYPE_FIELD);
                        if (tag == null || !labels.contains(tag.getAsString())) {
                            object.addProperty(TYPE_FIELD, unknownType.getSimpleName());
                        }
                    }
                    return delegate.fromJsonTree(element);
                }
            };
        }
    }
}
