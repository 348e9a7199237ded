package android.support.transition;

public final class R
{
	public static final class id
	{
		public static final int action_container = 0x7f080013;
		public static final int action_divider = 0x7f080015;
		public static final int action_image = 0x7f080016;
		public static final int action_text = 0x7f08001c;
		public static final int actions = 0x7f08001d;
		public static final int async = 0x7f080032;
		public static final int blocking = 0x7f080039;
		public static final int chronometer = 0x7f080045;
		public static final int forever = 0x7f08007a;
		public static final int ghost_view = 0x7f08007c;
		public static final int icon = 0x7f080083;
		public static final int icon_group = 0x7f080084;
		public static final int info = 0x7f080088;
		public static final int italic = 0x7f08008a;
		public static final int line1 = 0x7f080099;
		public static final int line3 = 0x7f08009a;
		public static final int normal = 0x7f0800d9;
		public static final int notification_background = 0x7f0800da;
		public static final int notification_main_column = 0x7f0800db;
		public static final int notification_main_column_container = 0x7f0800dc;
		public static final int parent_matrix = 0x7f0800e3;
		public static final int right_icon = 0x7f0800fe;
		public static final int right_side = 0x7f0800ff;
		public static final int save_image_matrix = 0x7f08010a;
		public static final int save_non_transition_alpha = 0x7f08010b;
		public static final int save_scale_type = 0x7f08010c;
		public static final int tag_transition_group = 0x7f080150;
		public static final int text = 0x7f080151;
		public static final int text2 = 0x7f080152;
		public static final int time = 0x7f080158;
		public static final int title = 0x7f080159;
		public static final int transition_current_scene = 0x7f080162;
		public static final int transition_layout_save = 0x7f080163;
		public static final int transition_position = 0x7f080164;
		public static final int transition_scene_layoutid_cache = 0x7f080165;
		public static final int transition_transform = 0x7f080166;
	}
}
