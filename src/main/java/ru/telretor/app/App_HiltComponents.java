/*
 * Defines the Dagger component tree that Hilt uses to inject this app, rooted at SingletonC. A
 * parent reaches each child through a builder module whose subcomponents attribute names the child
 * and whose @Binds method exposes the child's Builder as Hilt's generic builder type. This gives
 * SingletonC over ActivityRetainedC and ServiceC, ActivityRetainedC over ActivityC and ViewModelC,
 * ActivityC over FragmentC and ViewC, and FragmentC over ViewWithFragmentC. A child sees all of
 * its ancestors' bindings, so the di modules installed at the root reach every component. The
 * injector and entry-point interfaces that each component implements set which app classes and
 * Hilt managers can pull objects from it.
 */
package ru.telretor.app;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.telretor.app.di.ModuleLocation;
import ru.telretor.app.di.ModuleNavigation;
import ru.telretor.app.di.ModuleNetwork;
import ru.telretor.app.di.ModuleRepository;
import ru.telretor.app.di.ModuleSharedPref;
import ru.telretor.app.di.ModuleUseCase;
import ru.telretor.app.ui.active_order_car.ViewModelActiveOrderCar_HiltModules;
import ru.telretor.app.ui.book_order_car.ViewModelBookOrderCar_HiltModules;
import ru.telretor.app.ui.common.ViewModelBase_HiltModules;
import ru.telretor.app.ui.finish_order_car.ViewModelFinishOrderCar_HiltModules;
import ru.telretor.app.ui.inspection_order_car.ViewModelInspectionOrderCar_HiltModules;
import ru.telretor.app.ui.invite.ViewModelInvite_HiltModules;
import ru.telretor.app.ui.map.FragmentMap_GeneratedInjector;
import ru.telretor.app.ui.map.ViewModelMap_HiltModules;
import ru.telretor.app.ui.registration.ViewModelRegistration_HiltModules;
import ru.telretor.app.ui.splash.FragmentSplash_GeneratedInjector;
import ru.telretor.app.ui.splash.ViewModelSplash_HiltModules;
import ru.telretor.app.ui.upload_documents.ViewModelUploadDocuments_HiltModules;
import ru.telretor.app.ui.user_account.ViewModelUserAccount_HiltModules;
import ru.telretor.app.ui.viewed_cars.ViewModelViewingCars_HiltModules;

public final class App_HiltComponents {
  /**
   * Private so the outer class is never instantiated; it only groups the nested component and
   * module types.
   */
  private App_HiltComponents() {
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ModuleLocation.class,
          ModuleNavigation.class,
          ModuleNetwork.class,
          ModuleRepository.class,
          ModuleSharedPref.class,
          ModuleUseCase.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ViewModelActiveOrderCar_HiltModules.KeyModule.class,
          ViewModelBase_HiltModules.KeyModule.class,
          ViewModelBookOrderCar_HiltModules.KeyModule.class,
          ViewModelFinishOrderCar_HiltModules.KeyModule.class,
          ViewModelInspectionOrderCar_HiltModules.KeyModule.class,
          ViewModelInvite_HiltModules.KeyModule.class,
          ViewModelMain_HiltModules.KeyModule.class,
          ViewModelMap_HiltModules.KeyModule.class,
          ViewModelRegistration_HiltModules.KeyModule.class,
          ViewModelSplash_HiltModules.KeyModule.class,
          ViewModelUploadDocuments_HiltModules.KeyModule.class,
          ViewModelUserAccount_HiltModules.KeyModule.class,
          ViewModelViewingCars_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger generates this builder's implementation; ActivityRetainedCBuilderModule binds it to
    // ActivityRetainedComponentBuilder, which Hilt's manager obtains through the builder entry
    // point on SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Implements ActivityMain_GeneratedInjector, which is how ActivityMain gets its fields; the two
   * builder entry points let Hilt's fragment and view managers create FragmentC and ViewC from it.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      ActivityMain_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs, so several ActivityC instances can hang under one retained component.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Built for HiltViewModelFactory through ViewModelFactoriesEntryPoint; the BindsModule entries
   * contribute the view-model bindings that match the keys collected in ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          ViewModelActiveOrderCar_HiltModules.BindsModule.class,
          ViewModelBase_HiltModules.BindsModule.class,
          ViewModelBookOrderCar_HiltModules.BindsModule.class,
          ViewModelFinishOrderCar_HiltModules.BindsModule.class,
          ViewModelInspectionOrderCar_HiltModules.BindsModule.class,
          ViewModelInvite_HiltModules.BindsModule.class,
          ViewModelMain_HiltModules.BindsModule.class,
          ViewModelMap_HiltModules.BindsModule.class,
          ViewModelRegistration_HiltModules.BindsModule.class,
          ViewModelSplash_HiltModules.BindsModule.class,
          ViewModelUploadDocuments_HiltModules.BindsModule.class,
          ViewModelUserAccount_HiltModules.BindsModule.class,
          ViewModelViewingCars_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Exposed as ViewModelComponentBuilder by ViewModelCBuilderModule in ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs no modules, so everything it injects comes from ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Implements the injectors for FragmentMap and FragmentSplash, so those fragments draw their
   * fields from here; the entry points supply default view-model factories and the builder for
   * ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      FragmentMap_GeneratedInjector,
      FragmentSplash_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Naming ViewWithFragmentC in subcomponents makes it a child of the component that installs this
   * module, here FragmentC.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets Hilt's view manager ask for the generic builder type while Dagger supplies the
     * generated ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installs no modules; views built with a fragment see FragmentC's bindings plus those of its
   * ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, which makes FragmentC its child.
   */
  @Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC alongside FragmentCBuilderModule, so ViewC and FragmentC are siblings
   * under ActivityC.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so a view model can use retained-level bindings but nothing
   * bound only in ActivityC.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, making ActivityC one level below the retained component.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, so services get their own branch that sees only root bindings.
   */
  @Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installs no modules, so a service can inject only bindings from SingletonC; its builder is
   * reached through the ServiceComponentBuilderEntryPoint on SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
