/*
 * Lets Dagger create and fill a WidgetRemoteViewsService. attach resolves bindings for the
 * service's three injected fields and for the members of its base service. getDependencies reports
 * all four bindings as member-injection dependencies. injectMembers copies a value from each field
 * binding into the object, then hands the object to the base-service binding, and get builds a new
 * instance before injecting it. attach must run before get or injectMembers, because the binding
 * fields stay null until it does.
 */
package com.evtania.transitnow.widget;

import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.service.TransitNowBaseRemoteViewsService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding which injects the members of the passed object
 */
public final class WidgetRemoteViewsService$$InjectAdapter extends Binding<WidgetRemoteViewsService> {

	/** Binding to member com.evtania.transitnow.widget.WidgetStopListFetcherConverter */
	private Binding<WidgetStopListFetcherConverter> widgetStopListFetcherConverter;

	/** Binding to member com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter */
	private Binding<StopListItemAdapter> stopListItemAdapter;

	/** Binding to member com.evtania.transitnow.config.AppConfig */
	private Binding<AppConfig> appConfig;

	/** Additional binding to inject into when returning this injectable from get() */
	private Binding<TransitNowBaseRemoteViewsService> supertype;

	public WidgetRemoteViewsService$$InjectAdapter() {
		// The first key names the provided type and the second the members-injection key; false
		// marks the binding as not a singleton.
		super("com.evtania.transitnow.widget.WidgetRemoteViewsService", "members/com.evtania.transitnow.widget.WidgetRemoteViewsService", false, WidgetRemoteViewsService.class);
	}

	@Override
	public void attach(Linker linker) {
		widgetStopListFetcherConverter = (Binding<WidgetStopListFetcherConverter>) linker.requestBinding("com.evtania.transitnow.widget.WidgetStopListFetcherConverter", WidgetRemoteViewsService.class,
		    getClass().getClassLoader());
		stopListItemAdapter = (Binding<StopListItemAdapter>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter",
		    WidgetRemoteViewsService.class, getClass().getClassLoader());
		appConfig =
		    (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", WidgetRemoteViewsService.class, getClass().getClassLoader());
		// The "members/" key asks only for injection of the base class's fields on an existing
		// object, not for a new instance of that class.
		supertype = (Binding<TransitNowBaseRemoteViewsService>) linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowBaseRemoteViewsService",
		    WidgetRemoteViewsService.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public WidgetRemoteViewsService get() {
		WidgetRemoteViewsService result = new WidgetRemoteViewsService();
		injectMembers(result);
		return result;
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding goes into injectMembersBindings and none into getBindings, since the
		// object comes from a no-argument constructor rather than constructor injection.
		injectMembersBindings.add(widgetStopListFetcherConverter);
		injectMembersBindings.add(stopListItemAdapter);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(WidgetRemoteViewsService object) {
		object.widgetStopListFetcherConverter = widgetStopListFetcherConverter.get();
		object.stopListItemAdapter = stopListItemAdapter.get();
		object.appConfig = appConfig.get();
		// Runs after the subclass fields are set, so the base-class binding fills its own fields
		// on this same object.
		supertype.injectMembers(object);
	}

}
